package com.core.adslib.sdk;

/**
 * Answers of a pop-up (interstitial) request. onAdsClose always comes, shown or not, so the action
 * behind the pop-up can go on.
 */
public interface OnAdsPopupListenner {
    void onPreloadIfNeed();

    void onAdsClose();

    void onAdOpened();
}
