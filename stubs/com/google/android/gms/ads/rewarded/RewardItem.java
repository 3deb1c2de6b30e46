// Stand-in for Google Mobile Ads (pre-20 API, not served here): what a watched rewarded ad earns.
package com.google.android.gms.ads.rewarded;

public interface RewardItem {
    int getAmount();
}
