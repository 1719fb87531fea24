package com.example.quotesmaker.ads;

import android.content.Context;
import android.os.Handler;

import com.google.android.gms.ads.AdListener;

/**
 * Tells the banner's handler when its ad has loaded: message 121 makes the banner layout visible.
 */
public class BannerAdListner extends AdListener {
    public Context context;
    public Handler handler;

    public BannerAdListner(Context context, Handler handler) {
        this.context = context;
        this.handler = handler;
    }

    @Override
    public void onAdLoaded() {
        handler.sendEmptyMessage(121);
    }
}
