/*
 * Stand-in for Google Mobile Ads' InterstitialAd (no ad service is reachable here): a load never
 * fills, so isLoaded() stays false and show() does nothing.
 */
package com.google.android.gms.ads;

import android.content.Context;

public final class InterstitialAd implements AdLoading.Source {
    private final Context context;
    private String adUnitId;
    private AdListener adListener;

    public InterstitialAd(Context context) {
        this.context = context;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdRequest adRequest) {
        AdLoading.failLater(this);
    }

    public boolean isLoaded() {
        return false;
    }

    public void show() {
    }

    @Override
    public AdListener listener() {
        return adListener;
    }

    @Override
    public void finished() {
    }
}
