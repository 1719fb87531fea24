/*
 * Drives SplashActivity through AppHost from launch to MainActivity and checks each path it can
 * take. The paths are offline, online with the full-screen interstitial, online with the custom
 * ads dialog, denied permissions, and the user leaving and returning. CC holds static ad settings
 * that the splash fills from Firebase Remote Config. It is reset before every test, and
 * setDefaults feeds Remote Config the values a test needs before the splash starts. Each test
 * advances the clock with AppHost's 100 ms steps, and AppHost opens any app activity the splash
 * starts.
 */
package com.example.quotesmaker.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.os.Looper;

import androidx.fragment.app.Fragment;

import com.example.quotesmaker.AppHost;
import com.example.quotesmaker.FullAdsCustom.FullCustomAdsDailog;
import com.example.quotesmaker.R;
import com.example.quotesmaker.ads.CC;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;

/** The splash asks for the permissions, copies the ad settings into CC and leads on to MainActivity. */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    /**
     * CC's fields are static and outlive a single test in the same JVM, so without this reset a
     * value copied by one test could make another test's assertion pass.
     */
    @Before
    public void resetAdSettings() {
        CC.ADMOB_APP_ID = CC.admobNative = CC.admobInterstitialForSplash = CC.admobInterstitialForMiddle = "";
        CC.counter = CC.counter1 = 0;
        CC.FullAdsTF = false;
    }

    /**
     * Arguments alternate key and value, so ("a", "1", "b", "") gives {a=1, b=""}. An odd count
     * throws at keysAndValues[i + 1]. Call it before host.start so the splash reads these
     * defaults.
     */
    private static void setDefaults(String... keysAndValues) {
        Map<String, Object> values = new HashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            values.put(keysAndValues[i], keysAndValues[i + 1]);
        }
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(values);
    }

    @Test
    public void offlineGoesOnToMainAfterTwoSeconds() throws Exception {
        AppHost host = new AppHost(true);
        ConnectivityManager connectivity = (ConnectivityManager) host.app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network the splash takes the offline path and never builds an
        // interstitial.
        shadowOf(connectivity).setActiveNetworkInfo(null);

        // 1900 ms stays under the two-second wait, so the splash must still be current; the next
        // 300 ms cross it.
        SplashActivity splash = (SplashActivity) host.start(1900);
        assertTrue(host.current() instanceof SplashActivity);

        assertTrue(host.run(300) instanceof MainActivity);
        assertTrue(splash.isFinishing());
        assertNull(splash.interstitialAdForSplash);
    }

    @Test
    public void onlineWithFullAdsShowsTheSplashInterstitialWhoseFailureLeadsOn() throws Exception {
        AppHost host = new AppHost(true);
        SplashActivity splash = (SplashActivity) host.start(1900);
        // At 1900 ms no interstitial exists yet. It is built after the wait, and its failed load
        // is what opens MainActivity within the next 300 ms.
        assertNull(splash.interstitialAdForSplash);

        assertTrue(host.run(300) instanceof MainActivity);
        assertEquals("ca-app-pub-3940256099942544/1033173712", splash.interstitialAdForSplash.getAdUnitId());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void onlineWithoutFullAdsShowsTheCustomAdsDialogWhoseCloseLeadsOn() throws Exception {
        AppHost host = new AppHost(true);
        // With FullAdsTF_Quotes_Maker false, the splash shows its own ads dialog instead of the
        // interstitial. 2500 ms is enough for the dialog to appear, but MainActivity does not open
        // on its own.
        setDefaults("FullAdsTF_Quotes_Maker", "false");
        SplashActivity splash = (SplashActivity) host.start(2500);

        assertFalse(CC.FullAdsTF);
        assertTrue(host.current() instanceof SplashActivity);
        // The dialog is looked up by the empty tag it is shown under.
        Fragment shown = splash.getSupportFragmentManager().findFragmentByTag("");
        assertTrue(shown instanceof FullCustomAdsDailog);
        FullCustomAdsDailog dialog = (FullCustomAdsDailog) shown;
        // Because the dialog is not cancelable, only its close button leads on, and that is what
        // the next line presses.
        assertFalse(dialog.isCancelable());

        dialog.getDialog().findViewById(R.id.mClose).performClick();
        assertTrue(host.run(200) instanceof MainActivity);
        assertTrue(splash.isFinishing());
    }

    @Test
    public void copiesTheRemoteConfigValuesIntoCC() throws Exception {
        AppHost host = new AppHost(true);
        // The counter value is a string that the splash turns into both counter and counter1. Keys
        // not given here keep the values the expected ids below come from. 100 ms is enough for
        // the copy.
        setDefaults("Admob_Interstitial_Middle_Counter_Quotes_Maker", "5", "Admob_Native_Quotes_Maker", "");
        host.start(100);

        assertEquals("ca-app-pub-3940256099942544~3347511713", CC.ADMOB_APP_ID);
        assertEquals("ca-app-pub-3940256099942544/1033173712", CC.admobInterstitialForSplash);
        assertEquals("ca-app-pub-3940256099942544/1033173712", CC.admobInterstitialForMiddle);
        // the completion callback copies even an empty value
        assertEquals("", CC.admobNative);
        assertEquals(5, CC.counter);
        assertEquals(5, CC.counter1);
        assertTrue(CC.FullAdsTF);
    }

    @Test
    public void aDeniedPermissionStillLeadsOnToMain() throws Exception {
        // Without granted permissions the splash asks for them. Even after 3000 ms it stays,
        // because it waits for the answer.
        AppHost host = new AppHost(false);
        SplashActivity splash = (SplashActivity) host.start(3000);

        // The request lists WRITE_EXTERNAL_STORAGE first, so index 1 must be RECORD_AUDIO.
        assertEquals(Manifest.permission.RECORD_AUDIO, shadowOf(splash).getLastRequestedPermission().requestedPermissions[1]);
        assertTrue(host.current() instanceof SplashActivity);
        // One denial leaves PERMISSION_GRANTED false, yet the splash still goes on to MainActivity
        // within 2500 ms.
        splash.onRequestPermissionsResult(SplashActivity.STORAGE_PERMISSION_CODE,
                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO},
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_GRANTED});
        assertTrue(host.run(2500) instanceof MainActivity);
        assertFalse(splash.PERMISSION_GRANTED);
    }

    @Test
    public void leavingDuringTheWaitShowsNoCustomAdsDialogAndComingBackLeadsOn() throws Exception {
        AppHost host = new AppHost(true);
        setDefaults("FullAdsTF_Quotes_Maker", "false");
        // The splash is stopped at 1000 ms, before its wait ends. The further 1500 ms pass the
        // point where a visible splash would show the dialog.
        SplashActivity splash = (SplashActivity) host.start(1000);
        host.screens.get(0).pause().stop();
        host.run(1500);
        assertNull(splash.fullCustomAdsDailog);

        // Restarting and resuming the splash picks the flow up again, and MainActivity follows
        // within 200 ms.
        host.screens.get(0).restart().resume();
        assertTrue(host.run(200) instanceof MainActivity);
    }

    @Test
    public void anInterstitialClosedAfterItStoppedTheSplashOpensMainOnce() throws Exception {
        AppHost host = new AppHost(true);
        SplashActivity splash = (SplashActivity) host.start(1900);
        // Runs one task at a time so the loop stops as soon as the interstitial exists, before its
        // load can fail and open MainActivity itself.
        while (splash.interstitialAdForSplash == null) {
            shadowOf(Looper.getMainLooper()).runToNextTask();
        }
        // the ad covers the splash, then is closed: onAdClosed and onResume both lead on
        host.screens.get(0).pause().stop();
        // The close arrives while the splash is stopped, and the resume that follows is a second
        // route to MainActivity.
        splash.interstitialAdForSplash.listener().onAdClosed();
        host.screens.get(0).restart().resume();
        shadowOf(Looper.getMainLooper()).idle();
        int opened = 0;
        // Drains started intents without opening them. Two routes that each started MainActivity
        // would give 2.
        while (shadowOf(host.app).getNextStartedActivity() != null) {
            opened++;
        }
        assertEquals(1, opened);
    }
}
