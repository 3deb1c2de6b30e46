/*
 * Callbacks that report how a rewarded video request ended.
 */
package com.core.adslib.sdk;

public interface RewardedVideoListener {
    void onRewardedVideoAdLoadedFail();

    void onUnlockFeatures();

    void onRetryVideoReward();
}
