package com.google.android.gms.ads;

/** Stand-in for Google's ads SDK (see AdRequest): what a full-screen ad tells of its showing. */
public abstract class FullScreenContentCallback {

    public void onAdShowedFullScreenContent() {
    }

    public void onAdFailedToShowFullScreenContent(AdError error) {
    }

    public void onAdDismissedFullScreenContent() {
    }
}
