/*
 * Adds a banner-size AdView for CC.admobNative to the activity's fl_adplaceholder and starts
 * loading it, but only when a network is available. The handler is built with the calling thread's
 * looper, so the method must run on a thread that has one, such as the main thread. When the ad
 * loads, BannerAdListner's message 121 makes the container visible.
 */
package com.example.quotesmaker.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.FrameLayout;

import com.example.quotesmaker.R;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

/**
 * Loads the CC.admobNative unit into the activity's ad container (fl_adplaceholder) when a network
 * is available; the container shows once the ad has loaded.
 */
public class SmallNativeAdvance {

    public static void mSmallNativeAds(final Activity activity) {
        if (!BannerAndFullAD.isNetworkAvailable(activity)) {
            return;
        }
        final FrameLayout adLayout = activity.findViewById(R.id.fl_adplaceholder);
        Handler handler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                if (msg.what == 121) {
                    adLayout.setVisibility(View.VISIBLE);
                }
                // Returning false lets the Handler's own handleMessage run as well.
                return false;
            }
        });
        AdView adView = new AdView(activity);
        adView.setAdUnitId(CC.admobNative);
        adView.setAdSize(AdSize.BANNER);
        adView.setAdListener(new BannerAdListner(activity, handler));
        // The view is added before loading starts.
        adLayout.addView(adView);
        adView.loadAd(new AdRequest.Builder().build());
    }
}
