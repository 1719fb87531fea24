package com.example.quotesmaker.FullAdsCustom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Color;
import android.net.Uri;

import com.example.quotesmaker.Activity.MainActivity;
import com.example.quotesmaker.Activity.SplashActivity;
import com.example.quotesmaker.AppHost;
import com.example.quotesmaker.Loopback;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

/** Job 12: the custom ad shown by the splash when FullAdsTF is false; installed apps skipped. */
@RunWith(RobolectricTestRunner.class)
public class FullCustomAdsDailogTest {
    private Loopback web;
    private AppHost host;
    private FullCustomAdsDailog ad;

    @Before
    public void setUp() throws Exception {
        web = new Loopback();
        host = new AppHost(true);
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(
                Collections.<String, Object>singletonMap("FullAdsTF_Quotes_Maker", "false"));
    }

    @After
    public void tearDown() {
        web.close();
    }

    private void install(String... packages) {
        for (String name : packages) {
            PackageInfo info = new PackageInfo();
            info.packageName = name;
            shadowOf(host.app.getPackageManager()).installPackage(info);
        }
    }

    private void startToTheAd() throws Exception {
        host.start(3000);
        ad = ((SplashActivity) host.screens.get(0).get()).fullCustomAdsDailog;
        assertTrue(ad.getDialog().isShowing());
    }

    private int cardColor() {
        return ad.btnInstall.getCardBackgroundColor().getDefaultColor();
    }

    @Test
    public void splashShowsANotInstalledAppWhoseLogoOpensTheStoreAndCloseGoesOn() throws Exception {
        install("com.example.sampleapp.one", "com.example.sampleapp.two");
        startToTheAd();
        assertEquals(Color.parseColor("#ffbb33"), cardColor());

        ad.mImage.performClick();
        Intent store = shadowOf(host.app).getNextStartedActivity();
        assertEquals(Uri.parse("market://details?id=com.example.sampleapp.three"), store.getData());
        assertEquals("[com.example.sampleapp.three]",
                new PrefManagersFullAds(host.app).getClickedAppsHistory().toString());
        ad.btnInstall.performClick();
        assertEquals(store.getData(), shadowOf(host.app).getNextStartedActivity().getData());

        ad.mClose.performClick();
        assertNotNull(host.runUntil(MainActivity.class, 500));
    }

    @Test
    public void aCachedListIsShownWithoutItsInstalledApps() throws Exception {
        startToTheAd();
        install("installed.a", "installed.b", "installed.d");
        String entry = "{\"pkg\":\"%s\",\"bg_color\":\"%s\",\"text_color\":\"ffffff\",\"logo_url\":\"" + web.url("/logo.png") + "\"}";
        new PrefManagersFullAds(host.app).setString(FullCustomAdsDailog.STORE_ADS_KEY, "{\"list\":["
                + String.format(entry, "installed.a", "111111") + "," + String.format(entry, "installed.b", "222222") + ","
                + String.format(entry, "free.c", "333333") + "," + String.format(entry, "installed.d", "444444") + "]}");
        ad.getCustAdsList();
        assertEquals(1, ad.storeAppsLists.size());
        assertEquals("free.c", ad.storeAppsLists.get(0).getPkg());
        assertEquals(Color.parseColor("#333333"), cardColor());
    }
}
