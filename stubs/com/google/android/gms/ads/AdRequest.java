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

    /** Posts the answer to this request: onFill with an ad, or onNoFill with the no-fill error. */
    public void answer(final Runnable onFill, final NoFill onNoFill) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (fill) {
                    onFill.run();
                } else {
                    onNoFill.failed(new LoadAdError("No fill."));
                }
            }
        });
    }

    public interface NoFill {
        void failed(LoadAdError error);
    }

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
