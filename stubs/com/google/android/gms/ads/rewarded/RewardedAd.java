// Stand-in for Google Mobile Ads (pre-20 API, not served here): a rewarded ad. A load answers no
// fill on the main looper, so it is never loaded and show does nothing.
package com.google.android.gms.ads.rewarded;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;

public class RewardedAd {
    public RewardedAd(Context context, String adUnitId) {
    }

    public void setServerSideVerificationOptions(ServerSideVerificationOptions options) {
    }

    public boolean isLoaded() {
        return false;
    }

    public void loadAd(AdRequest request, RewardedAdLoadCallback callback) {
        LoadAdError.answerNoFill(callback::onRewardedAdFailedToLoad);
    }

    public void show(Activity activity, RewardedAdCallback callback) {
    }
}
