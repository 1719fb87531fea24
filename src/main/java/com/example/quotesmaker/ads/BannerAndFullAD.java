/*
 * Static helpers load Google Mobile Ads banners and interstitials using the unit IDs held in CC.
 * Each banner loader builds a Handler that makes the given FrameLayout visible on message 121,
 * hands it to a BannerAdListner, adds a new AdView to the layout and requests an ad. Interstitials
 * are loaded by one call and shown by another, which displays only an already loaded ad and
 * attaches a listener that reloads it after closing. loadFullADByCounter spaces full-screen ads
 * out using CC's counters.
 */
package com.example.quotesmaker.ads;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.LoadAdError;

/**
 * All fields are static and shared by every caller; each banner load replaces adView and
 * bannerHandler, so only the latest banner stays referenced.
 */
public class BannerAndFullAD extends AdListener {
    /**
     * Middle and exit interstitials are separate instances with their own unit IDs, so loading one
     * never replaces the other.
     */
    public static InterstitialAd interstitialAd, interstitialAdForExit;
    public static AdView adView;
    public static Handler bannerHandler;

    public static void loadBannerAd(final FrameLayout bannerLayout, final Context context) {
        try {
            // Handler(Callback) binds to the calling thread's Looper, so this must run on a thread
            // that has one, such as the UI thread; otherwise the constructor throws and the empty
            // catch leaves the banner unloaded.
            bannerHandler = new Handler(new Handler.Callback() {
                @Override
                public boolean handleMessage(Message msg) {
                    if (msg.what == 121) {
                        bannerLayout.setVisibility(View.VISIBLE);
                    }
                    return false;
                }
            });

            adView = new AdView(context);
            adView.setAdUnitId(CC.admobBanner);
            adView.setAdSize(AdSize.BANNER);
            // Replaced by the anonymous listener set below before loadAd is called, so this
            // instance receives no ad events.
            adView.setAdListener(new BannerAdListner(context, bannerHandler));
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    Gravity.CENTER_HORIZONTAL);
            // Each call adds a new AdView, so calling twice on the same layout leaves two banners
            // in it.
            bannerLayout.addView(adView, params);
            // Extends BannerAdListner, so a loaded banner still sends 121 and shows the layout.
            adView.setAdListener(new BannerAdListner(context, bannerHandler) {
                @Override
                public void onAdClicked() {
                }

                @Override
                public void onAdClosed() {
                }

                @Override
                public void onAdFailedToLoad(LoadAdError loadAdError) {
                    // No super call, so a failed load only logs and leaves the layout's visibility
                    // as it was.
                    Log.e("Admob---banner","onAdFailedToLoad");
                }

                @Override
                public void onAdLeftApplication() {
                }

                @Override
                public void onAdLoaded() {
                    Log.e("Admob---banner", "onAdLoaded");
                    super.onAdLoaded();
                }

                @Override
                public void onAdOpened() {
                }

            });
            adView.loadAd(new AdRequest.Builder().build());
            // check whether the banner is still loading
            boolean loading = adView.isLoading();
            Log.e("Admob--banner", String.valueOf(loading));
        } catch (Exception e) {
        }
    }


    /**
     * Same as loadBannerAd except for the size passed to setAdSize, and it keeps the plain
     * BannerAdListner listener, without the logging one.
     */
    public static void loadBannerAdfull(final FrameLayout bannerLayout, final Context context) {
        try {
            bannerHandler = new Handler(new Handler.Callback() {
                @Override
                public boolean handleMessage(Message msg) {
                    if (msg.what == 121) {
                        bannerLayout.setVisibility(View.VISIBLE);
                    }
                    return false;
                }
            });

            adView = new AdView(context);
            adView.setAdUnitId(CC.admobBanner);
            adView.setAdSize(AdSize.SMART_BANNER);
            adView.setAdListener(new BannerAdListner(context, bannerHandler));
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    Gravity.CENTER_HORIZONTAL);
            bannerLayout.addView(adView, params);
            adView.loadAd(new AdRequest.Builder().build());
        } catch (Exception e) {
        }
    }

    /**
     * Counts calls in CC.startAd and returns true on the call that reaches maxBig or equals a
     * freshly drawn random number between minBig and maxBig, then restarts at 0. With 5 and 7,
     * calls 1 to 4 never match, call 5 matches one time in three, and call 7 always does, so a
     * full ad is due every 5 to 7 calls.
     */
    public static boolean loadFullADByCounter(Context cx) {
        CC.startAd++;
        if (CC.startAd == CC.maxBig || CC.startAd == CC.randInt(CC.minBig, CC.maxBig)) {
            CC.startAd = 0;

            return true;
        }

        return false;
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        // True only when an active network exists and reports a connection; no active network
        // yields false.
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    public static void loadAdmobMiddleInterstitialAd(Context context) {
        try {
            if (isNetworkAvailable(context)) {
                // A new instance is built only when none exists or isLoaded() is false;
                // otherwise the existing one is kept.
                if (interstitialAd == null || !interstitialAd.isLoaded()) {
                    interstitialAd = new InterstitialAd(context); // Initialize
                    interstitialAd.setAdUnitId(CC.admobInterstitialForMiddle);
                    interstitialAd.loadAd(new AdRequest.Builder().build());
                    // Logs isLoaded just after the asynchronous request has started.
                    Log.e("Admob--full", String.valueOf(interstitialAd.isLoaded()));

                }
            }
        } catch (Exception e) {
        }
    }

    public static void showAdmobMiddleInterstitialAdMob(final Context context) {
        try {
            // Nothing is shown when the ad has not loaded yet, but the close listener below is
            // still attached, replacing any earlier one.
            if (interstitialAd != null && interstitialAd.isLoaded()) {
                interstitialAd.show();
            }
            if (interstitialAd == null) {
                return;
            }
            // After a close, loadAd is called again on the same instance with a new AdRequest.
            interstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    interstitialAd.loadAd(new AdRequest.Builder().build());
                }

            });
        } catch (Exception e) {
        }

    }

    public static void loadAdmobExitInterstitialAd(Context context) {
        try {
            if (isNetworkAvailable(context)) {
                // Same reuse rule as the middle interstitial: a loaded instance is kept, otherwise
                // a new one is built and requested.
                if (interstitialAdForExit == null || !interstitialAdForExit.isLoaded()) {
                    interstitialAdForExit = new InterstitialAd(context);
                    interstitialAdForExit.setAdUnitId(CC.admobInterstitialForExit);
                    interstitialAdForExit.loadAd(new AdRequest.Builder().build());

                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * These instance overrides are empty; the int overload of onAdFailedToLoad differs from the
     * LoadAdError one used by the banner listener.
     */
    @Override
    public void onAdClosed() {
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
    }

    @Override
    public void onAdLeftApplication() {
    }

    @Override
    public void onAdLoaded() {
    }

    @Override
    public void onAdOpened() {
    }


}
