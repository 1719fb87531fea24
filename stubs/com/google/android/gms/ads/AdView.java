/*
 * Stand-in for Google Mobile Ads' AdView, a banner (no ad service is reachable here): a load never
 * fills and the view stays empty.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.widget.FrameLayout;

public final class AdView extends FrameLayout implements AdLoading.Source {
    private String adUnitId;
    private AdSize adSize;
    private AdListener adListener;
    private boolean loading;

    public AdView(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdRequest adRequest) {
        loading = true;
        AdLoading.failLater(this);
    }

    public boolean isLoading() {
        return loading;
    }

    @Override
    public AdListener listener() {
        return adListener;
    }

    @Override
    public void finished() {
        loading = false;
    }
}
