package com.google.android.gms.ads.rewarded;

import com.google.android.gms.ads.AdLoadCallback;

/** Stand-in for Google's ads SDK (see AdRequest): the answer to a rewarded ad load. */
public abstract class RewardedAdLoadCallback extends AdLoadCallback<RewardedAd> {
}
