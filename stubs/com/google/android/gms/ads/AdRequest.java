package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for Google's ads SDK, which no registry serves. Every load is answered on the main
 * thread as an ad server with no fill answers it, unless a test has called setTestFill(true).
 */
public class AdRequest {

    private static boolean fill;

    /** For tests only: makes later loads fill, so the loaded, shown and rewarded paths run. */
    public static void setTestFill(boolean fill) {
        AdRequest.fill = fill;
    }

    /** Posts the answer to this request: the ad to onAdLoaded, or the no-fill error. */
    public <AdT> void answer(final AdT ad, final AdLoadCallback<AdT> callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (fill) {
                    callback.onAdLoaded(ad);
                } else {
                    callback.onAdFailedToLoad(new LoadAdError("No fill."));
                }
            }
        });
    }

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
