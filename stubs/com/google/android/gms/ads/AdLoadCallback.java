package com.google.android.gms.ads;

/** Stand-in for Google's ads SDK (see AdRequest): the answer to a load of an ad of type AdT. */
public abstract class AdLoadCallback<AdT> {

    public void onAdLoaded(AdT ad) {
    }

    public void onAdFailedToLoad(LoadAdError error) {
    }
}
