/*
 * Checks the custom full-screen ad that the splash shows when the remote config key
 * FullAdsTF_Quotes_Maker is "false". Each test gets a fresh Loopback server that serves the logos
 * and a fresh app host. The ads list comes from the values file named by the remoteconfig.values
 * property; when that file is missing, it comes from the copy saved in PrefManagersFullAds. The
 * tests check that installed packages are skipped, that the card colour follows the chosen app,
 * that clicks open the store and record history, and that closing moves on to MainActivity.
 */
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

import java.io.File;
import java.io.FileWriter;
import java.util.Collections;

/** The custom ad shown by the splash when FullAdsTF is false; installed apps skipped. */
@RunWith(RobolectricTestRunner.class)
public class FullCustomAdsDailogTest {
    private Loopback web;
    private AppHost host;
    private FullCustomAdsDailog ad;

    @Before
    public void setUp() throws Exception {
        web = new Loopback();
        host = new AppHost(true);
        // The default is set before any host start, so the splash reads "false" and takes the
        // custom-ad path.
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(
                Collections.<String, Object>singletonMap("FullAdsTF_Quotes_Maker", "false"));
    }

    @After
    public void tearDown() {
        // The property is JVM-wide, so clearing it keeps the next test from reading this test's
        // file.
        System.clearProperty("remoteconfig.values");
        web.close();
    }

    /** An ads list of (package, card colour) pairs in the shape FullCustomAdsList reads. */
    private String list(String... appsAndColors) {
        // For example, list("a", "111111") gives
        // {"list":[{"pkg":"a","bg_color":"111111","text_color":"ffffff","logo_url":"<server>/logo.png"}]}.
        // Colours have no '#', so the checks compare against Color.parseColor("#" + colour). An
        // odd argument count fails on appsAndColors[i + 1].
        StringBuilder json = new StringBuilder("{\"list\":[");
        for (int i = 0; i < appsAndColors.length; i += 2) {
            json.append(i == 0 ? "" : ",").append(String.format("{\"pkg\":\"%s\",\"bg_color\":\"%s\",\"text_color\":\"ffffff\",\"logo_url\":\"%s\"}",
                    appsAndColors[i], appsAndColors[i + 1], web.url("/logo.png")));
        }
        return json.append("]}").toString();
    }

    private void install(String... packages) {
        for (String name : packages) {
            PackageInfo info = new PackageInfo();
            info.packageName = name;
            // Registering with the shadow package manager makes the app see the package as
            // installed.
            shadowOf(host.app.getPackageManager()).installPackage(info);
        }
    }

    private void startToTheAd() throws Exception {
        host.start(3000);
        // The first screen the host reached is taken to be the splash, and the dialog is read from
        // it.
        ad = ((SplashActivity) host.screens.get(0).get()).fullCustomAdsDailog;
        assertTrue(ad.getDialog().isShowing());
    }

    private int cardColor() {
        return ad.btnInstall.getCardBackgroundColor().getDefaultColor();
    }

    @Test
    public void splashShowsAFetchedNotInstalledAppWhoseLogoOpensTheStoreAndCloseGoesOn() throws Exception {
        install("com.example.sampleapp.one", "fetched.installed");
        // fetched.installed is installed, so only fetched.free can be shown, and its colour 222222
        // must be the card's.
        String fetched = list("fetched.installed", "111111", "fetched.free", "222222");
        File values = new File(host.app.getCacheDir(), "values.xml");
        try (FileWriter out = new FileWriter(values)) {
            out.write("<defaultsMap><entry><key>store_full_ads</key><value>" + fetched + "</value></entry></defaultsMap>");
        }
        System.setProperty("remoteconfig.values", values.getPath());
        startToTheAd();
        assertEquals(Color.parseColor("#222222"), cardColor());
        // The fetched text must be saved unchanged under STORE_ADS_KEY.
        assertEquals(fetched, new PrefManagersFullAds(host.app).getString(FullCustomAdsDailog.STORE_ADS_KEY));

        // Clicking the logo opens the market uri for the shown package and adds it to the clicked
        // history; the install button must open the same uri.
        ad.mImage.performClick();
        Intent store = shadowOf(host.app).getNextStartedActivity();
        assertEquals(Uri.parse("market://details?id=fetched.free"), store.getData());
        assertEquals("[fetched.free]", new PrefManagersFullAds(host.app).getClickedAppsHistory().toString());
        ad.btnInstall.performClick();
        assertEquals(store.getData(), shadowOf(host.app).getNextStartedActivity().getData());

        ad.mClose.performClick();
        // After close, MainActivity must appear within 500.
        assertNotNull(host.runUntil(MainActivity.class, 500));
    }

    @Test
    public void aFailedFetchLeavesTheCachedListWithoutItsInstalledApps() throws Exception {
        install("installed.a", "installed.b", "installed.d");
        new PrefManagersFullAds(host.app).setString(FullCustomAdsDailog.STORE_ADS_KEY,
                list("installed.a", "111111", "installed.b", "222222", "free.c", "333333", "installed.d", "444444"));
        // The named file does not exist, so the app falls back to the cached list saved just
        // above. Of its four entries only free.c is not installed.
        System.setProperty("remoteconfig.values", new File(host.app.getCacheDir(), "missing.xml").getPath());
        startToTheAd();
        assertEquals(1, ad.storeAppsLists.size());
        assertEquals("free.c", ad.storeAppsLists.get(0).getPkg());
        assertEquals(Color.parseColor("#333333"), cardColor());
    }

    @Test
    public void aDialogClosedBeforeItsFetchEndsLeavesTheResultUnused() throws Exception {
        SplashActivity splash = (SplashActivity) host.start(1000);
        // This dialog has a no-op callback and is shown directly on the splash, not by the splash
        // itself.
        FullCustomAdsDailog closed = new FullCustomAdsDailog(() -> { });
        closed.showNow(splash.getSupportFragmentManager(), "closed");
        closed.dismiss();
        // The dismissal is completed before the host runs, so any fetch result arrives after the
        // dialog is gone.
        splash.getSupportFragmentManager().executePendingTransactions();
        host.run(100);
        // The list must still hold 3 entries after 100 of running.
        assertEquals(3, closed.storeAppsLists.size());
    }
}
