/*
 * Exercises MainActivity under Robolectric against a Loopback web server, with the quotes data
 * supplied as a Firebase Remote Config default. Each test starts the app through AppHost and waits
 * for MainActivity. The helpers tap a template or the create-now dialog and then wait for
 * EditActivity, returning null when none opens in time. Static state in MainActivity and
 * BannerAndFullAD is reset before each test so that no earlier test leaks into it.
 */
package com.example.quotesmaker.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.view.View;
import android.widget.RadioGroup;

import androidx.fragment.app.Fragment;

import com.example.quotesmaker.AppHost;
import com.example.quotesmaker.CustomAdsActivity;
import com.example.quotesmaker.Fragment.MyCreationFragment;
import com.example.quotesmaker.Fragment.QuotesFragment;
import com.example.quotesmaker.FullAdsCustom.FullCustomAdsDailog;
import com.example.quotesmaker.Loopback;
import com.example.quotesmaker.Model.CategoryImageJsonModel;
import com.example.quotesmaker.R;
import com.example.quotesmaker.ads.BannerAndFullAD;
import com.example.quotesmaker.ads.CC;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** The main screen from the app's start: the quotes tab, a template tap, create-now, the menu and
 * Back, and the filter keys and ad-gate counting. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private Loopback web;
    private AppHost host;
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        // These fields are static and would otherwise carry loaded quotes or an interstitial over
        // from an earlier test.
        MainActivity.mQuotesJsonData = null;
        BannerAndFullAD.interstitialAd = null;
        web = new Loopback();
        host = new AppHost(true);
        // one post, two stories, three banners
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(
                Collections.<String, Object>singletonMap("Quotes_Data", web.quotesData(0, 1, 1, 2, 2, 2)));
    }

    @After
    public void tearDown() {
        web.close();
    }

    private void start() throws Exception {
        host.start(0);
        // Waits for MainActivity to appear, then lets the host run a while longer before any test
        // inspects it.
        main = (MainActivity) host.runUntil(MainActivity.class, 3000);
        host.run(500);
    }

    private Fragment shown() {
        return main.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    private QuotesFragment quotes() {
        return (QuotesFragment) shown();
    }

    private EditActivity tapTemplate(int position) throws Exception {
        quotes().mQuotesImageRecyClerView.findViewHolderForAdapterPosition(position).itemView.performClick();
        // Polls up to 100 rounds of runUntil plus a 20 ms sleep, because the editor opens only
        // after the image download has finished.
        for (int i = 0; i < 100; i++) {
            Activity opened = host.runUntil(EditActivity.class, 100);
            if (opened != null) {
                return (EditActivity) opened;
            }
            Thread.sleep(20);
        }
        return null;
    }

    private Dialog createNowDialog() {
        main.mFloatingActionButton.performClick();
        return ShadowDialog.getLatestDialog();
    }

    private EditActivity createNow(int radioId) throws Exception {
        Dialog dialog = createNowDialog();
        ((RadioGroup) dialog.findViewById(R.id.radioGroup)).check(radioId);
        dialog.findViewById(R.id.createnow).performClick();
        // Returns null when no editor opens, which the ad-gate test relies on.
        return (EditActivity) host.runUntil(EditActivity.class, 500);
    }

    @Test
    public void quotesTabLoadsOnceOnlineShowsEveryTemplateAndSwapsWithMyCreation() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) host.app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = cm.getActiveNetworkInfo();
        // With no active network the start-up dialog appears, and retrying keeps it open with no
        // fragment shown.
        shadowOf(cm).setActiveNetworkInfo(null);
        start();
        Dialog dialog = ShadowDialog.getLatestDialog();
        View retry = dialog.findViewById(R.id.btn_no);
        retry.performClick();
        host.run(300);
        assertTrue(dialog.isShowing());
        assertNull(shown());

        shadowOf(cm).setActiveNetworkInfo(online);
        retry.performClick();
        host.run(300);
        assertFalse(dialog.isShowing());
        // Six templates: one post, two stories and three banners; they are named t0 to t5 in
        // order.
        assertEquals(6, quotes().mQuoesImageJsonAdapter.getItemCount());
        assertEquals("Quote t5", quotes().mQuoesImageJsonAdapter.mFilterList.get(5).getQuote());

        main.mBottomNavigationView.setSelectedItemId(R.id.manuMyCreation);
        host.run(300);
        assertTrue(shown() instanceof MyCreationFragment);
        // Switching back to the quotes tab again shows all six templates.
        main.mBottomNavigationView.setSelectedItemId(R.id.menuQuotes);
        host.run(300);
        assertEquals(6, quotes().mQuoesImageJsonAdapter.getItemCount());
    }

    @Test
    public void templateTapDownloadsTheImageOnceThenOpensTheEditor() throws Exception {
        start();
        File image = new File(host.app.getFilesDir(), "t3.png");
        // The image is deleted first so that the first tap has to download it.
        image.delete();

        EditActivity edit = tapTemplate(3);
        assertNotNull(edit);
        assertTrue(image.length() > 0);
        assertEquals(1, web.hits("/full/t3.png"));
        Intent extras = edit.getIntent();
        assertEquals(host.app.getFilesDir(), extras.getSerializableExtra("folder_path"));
        assertEquals(image.getPath(), extras.getStringExtra("Quotes_image"));
        assertEquals("Quote t3", extras.getStringExtra("Quotes_text"));
        assertEquals("Author t3", extras.getStringExtra("author"));
        assertEquals("#FFFFFF", extras.getStringExtra("qcolor"));
        assertEquals("#00FF00", extras.getStringExtra("color"));
        // Template 3 has is-type 2 in the data (0, 1, 1, 2, 2, 2), so it opens as a banner.
        assertEquals(2, extras.getIntExtra("is_type", -1));

        assertNotNull(tapTemplate(3));
        // The second tap reuses the saved file, so the server is hit only once.
        assertEquals(1, web.hits("/full/t3.png"));
    }

    @Test
    public void aDownloadOpensTheTemplateTappedForItAfterAnotherTap() throws Exception {
        start();
        // the progress dialog can be cancelled, so another template can be tapped meanwhile
        quotes().mQuotesImageRecyClerView.findViewHolderForAdapterPosition(0).itemView.performClick();
        quotes().mQuotesImageRecyClerView.findViewHolderForAdapterPosition(1).itemView.performClick();
        List<String> opened = new ArrayList<>();
        host.waitFor(() -> {
            opened.clear();
            for (ActivityController<? extends Activity> screen : host.screens) {
                if (screen.get() instanceof EditActivity) {
                    opened.add(screen.get().getIntent().getStringExtra("Quotes_text"));
                }
            }
            return opened.size() == 2;
        });
        // Sorted because the order in which the two downloads finish is not fixed.
        Collections.sort(opened);
        assertEquals("[Quote t0, Quote t1]", opened.toString());
    }

    @Test
    public void aFailedDownloadOpensNoEditorAndLeavesNoFileToReuse() throws Exception {
        // The image URL is replaced with one the loopback server does not serve, so the download
        // fails.
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(Collections.<String, Object>singletonMap("Quotes_Data",
                web.quotesData(0).replace(web.url("/full/t0.png"), "http://images.example/t0.png")));
        start();
        quotes().mQuotesImageRecyClerView.findViewHolderForAdapterPosition(0).itemView.performClick();
        host.waitFor(() -> "Something went wrong!!".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(host.runUntil(EditActivity.class, 500));
        // The failed download must leave no partial file that a later tap could take for a
        // finished one.
        assertFalse(new File(host.app.getFilesDir(), "t0.png").exists());
    }

    @Test
    public void quotesThatDoNotParseLeaveTheTabsWorking() throws Exception {
        // "{}" is not a list of templates, so no adapter is set, yet the tabs still switch.
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(Collections.<String, Object>singletonMap("Quotes_Data", "{}"));
        start();
        assertNull(quotes().mQuoesImageJsonAdapter);
        quotes().mTabLayout.getTabAt(1).select();
        host.run(300);
        assertEquals(1, quotes().mTabLayout.getSelectedTabPosition());
    }

    @Test
    public void createNowOpensTheEditorWithTheChosenTypeAndRemembersIt() throws Exception {
        start();
        EditActivity edit = createNow(R.id.rdstory);
        assertEquals(1, edit.getIntent().getIntExtra("is_type", -1));
        RadioGroup next = createNowDialog().findViewById(R.id.radioGroup);
        // The next create-now dialog starts with the story option already checked.
        assertEquals(R.id.rdstory, next.getCheckedRadioButtonId());
    }

    @Test
    public void tabsFilterByTheirIsTypeKeyFromTheWholeList() throws Exception {
        start();
        // Tabs 1 to 3 are tried before tab 0, so returning to six templates shows that each tab
        // filters the whole list rather than the last filtered result.
        int[] expectedCounts = {1, 2, 3, 6};
        int[] tabs = {1, 2, 3, 0};
        for (int i = 0; i < tabs.length; i++) {
            quotes().mTabLayout.getTabAt(tabs[i]).select();
            int count = expectedCounts[i];
            host.waitFor(() -> quotes().mQuoesImageJsonAdapter.getItemCount() == count);
            if (tabs[i] > 0) {
                for (CategoryImageJsonModel template : quotes().mQuoesImageJsonAdapter.mFilterList) {
                    // Tab n shows only templates whose is-type is n - 1.
                    assertEquals(tabs[i] - 1, (int) template.getIsType());
                }
            }
        }
    }

    @Test
    public void adGateLetsTwoTapsThroughAndTheThirdMeetsTheAd() throws Exception {
        start();
        // With the counter at 0 and the limit at 2, two create-now taps pass and the third is
        // stopped.
        CC.counter = 0;
        CC.counter1 = 2;
        CC.FullAdsTF = false;
        assertNotNull(createNow(R.id.rdpost));
        assertNotNull(createNow(R.id.rdpost));
        assertNull(createNow(R.id.rdpost));
        // The third tap resets the counter to 0 and shows the custom full-screen ad instead of the
        // editor.
        assertEquals(0, CC.counter);
        FullCustomAdsDailog ad = main.fullCustomAdsDailog;
        assertTrue(ad.getDialog().isShowing());

        ad.mClose.performClick();
        // Closing the ad opens the editor that the third tap asked for and dismisses the
        // create-now dialog.
        assertNotNull(host.runUntil(EditActivity.class, 500));
        assertFalse(main.alertDialog.isShowing());
    }

    @Test
    public void optionsMenuOpensPolicyShareAndRate() throws Exception {
        start();
        String store = "https://play.google.com/store/apps/details?id=com.example.quotesmaker";
        shadowOf(main).clickMenuItem(R.id.menusetting1);
        Intent policy = shadowOf(host.app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, policy.getAction());
        // The privacy policy opens as an https web page.
        assertEquals("https", policy.getData().getScheme());

        shadowOf(main).clickMenuItem(R.id.share);
        Intent chooser = shadowOf(host.app).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        // The share text carries the app's store page link.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains(store));

        shadowOf(main).clickMenuItem(R.id.rates);
        // Rating first asks for the market: URI.
        assertEquals(Uri.parse("market://details?id=com.example.quotesmaker"),
                shadowOf(host.app).getNextStartedActivity().getData());

        // nothing handles market: here, only the web page
        Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse(store));
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "com.example.browser";
        browser.activityInfo.name = "Browser";
        shadowOf(host.app.getPackageManager()).addResolveInfoForIntent(web, browser);
        // With activity checks on, starting an intent that nothing resolves fails, so rating falls
        // back to the store web page. The loop below keeps the last intent started.
        shadowOf(host.app).checkActivities(true);
        shadowOf(main).clickMenuItem(R.id.rates);
        Intent last = null;
        for (Intent next; (next = shadowOf(host.app).getNextStartedActivity()) != null; ) {
            last = next;
        }
        assertEquals(Uri.parse(store), last.getData());
    }

    @Test
    public void backPassesTheAdGateAndLeavesOnlyTheClosingScreen() throws Exception {
        start();
        main.onBackPressed();
        host.run(500);
        Activity closing = host.current();
        assertTrue(closing instanceof CustomAdsActivity);
        // Every screen other than the closing one must be finishing or destroyed.
        for (int i = 0; i < host.screens.size(); i++) {
            Activity screen = host.screens.get(i).get();
            assertTrue(screen == closing || screen.isFinishing() || screen.isDestroyed());
        }
        closing.findViewById(R.id.btnExit).performClick();
        // The exit button finishes the last screen, leaving no current activity.
        assertNull(host.current());
    }
}
