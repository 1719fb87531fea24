/*
 * Boots the app through AppHost and checks that the main screen's banner and interstitial end
 * their loads unfilled without leaving the ad placeholder shown. It then checks that a banner's
 * load callback makes its layout visible. Both tests go through static fields of BannerAndFullAD.
 */
package com.example.quotesmaker.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import com.example.quotesmaker.Activity.MainActivity;
import com.example.quotesmaker.AppHost;
import com.example.quotesmaker.R;
import com.google.android.gms.ads.AdView;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

/** The ads load through the stand-in at the app's start and block nothing. */
@RunWith(RobolectricTestRunner.class)
public class AdsTest {

    @Test
    public void mainScreenLoadsItsNativeAndInterstitialAdsThroughTheStandIn() throws Exception {
        // Cleared so the unit-id check below can only pass on an interstitial created during this
        // start.
        BannerAndFullAD.interstitialAd = null;
        AppHost host = new AppHost(true);
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(
                Collections.<String, Object>singletonMap("Quotes_Data", "{\"textImage\":[]}"));
        host.start(0);
        MainActivity main = (MainActivity) host.runUntil(MainActivity.class, 3000);
        FrameLayout placeholder = main.findViewById(R.id.fl_adplaceholder);
        AdView nativeAd = (AdView) placeholder.getChildAt(0);
        assertEquals("ca-app-pub-3940256099942544/1033173712", BannerAndFullAD.interstitialAd.getAdUnitId());

        // Lets the main looper run the posted no-fill failures, which end the banner's loading.
        host.run(500);
        assertFalse(nativeAd.isLoading());
        // The app is expected to hide the placeholder once its banner fails.
        assertEquals(View.GONE, placeholder.getVisibility());
        assertFalse(BannerAndFullAD.interstitialAd.isLoaded());
    }

    @Test
    public void aLoadedBannerShowsItsLayout() {
        FrameLayout layout = new FrameLayout(RuntimeEnvironment.getApplication());
        layout.setVisibility(View.GONE);
        BannerAndFullAD.loadBannerAd(layout, RuntimeEnvironment.getApplication());
        // Fires the listener that loadBannerAd attached, since loads here never fill on their own.
        BannerAndFullAD.adView.listener().onAdLoaded();
        // Runs anything the listener posted to the main looper before the visibility is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, layout.getVisibility());
    }
}
