// Stand-in for Google Mobile Ads (pre-20 API, not served here): events of a shown rewarded ad.
package com.google.android.gms.ads.rewarded;

public abstract class RewardedAdCallback {
    public void onRewardedAdClosed() {
    }

    public abstract void onUserEarnedReward(RewardItem reward);
}
