package com.google.android.gms.ads;

/** Stand-in for Google's ads SDK (see AdRequest): why a load failed. */
public class LoadAdError extends AdError {

    public LoadAdError(String message) {
        super(message);
    }
}
