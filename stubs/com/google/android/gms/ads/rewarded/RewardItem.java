package com.google.android.gms.ads.rewarded;

/** Stand-in for Google's ads SDK (see AdRequest): the reward that a watched ad earns. */
public class RewardItem {
}
