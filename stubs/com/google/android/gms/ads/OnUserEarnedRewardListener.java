package com.google.android.gms.ads;

import com.google.android.gms.ads.rewarded.RewardItem;

/** Stand-in for Google's ads SDK (see AdRequest): called when a rewarded ad has been watched. */
public interface OnUserEarnedRewardListener {
    void onUserEarnedReward(RewardItem reward);
}
