/*
 * Stand-in for Google Mobile Ads' AdListener (no ad service is reachable here): the callbacks an ad
 * reports to. A failed load reports onAdFailedToLoad(LoadAdError), which hands its code on to the
 * older onAdFailedToLoad(int).
 */
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdClicked() {
    }

    public void onAdClosed() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdFailedToLoad(LoadAdError loadAdError) {
        onAdFailedToLoad(loadAdError.getCode());
    }

    public void onAdLeftApplication() {
    }

    public void onAdLoaded() {
    }

    public void onAdOpened() {
    }
}
