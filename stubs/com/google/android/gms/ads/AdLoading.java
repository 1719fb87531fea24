/*
 * Part of the Google Mobile Ads stand-in: no ad service is reachable here, so every load ends
 * unfilled. The failure reaches the listener later, on the main thread, as the real service's
 * answer would.
 */
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

final class AdLoading {
    private AdLoading() {
    }

    interface Source {
        AdListener listener();

        void finished();
    }

    static void failLater(final Source source) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                source.finished();
                AdListener listener = source.listener();
                if (listener != null) {
                    listener.onAdFailedToLoad(new LoadAdError(LoadAdError.ERROR_CODE_NO_FILL, "No fill."));
                }
            }
        });
    }
}
