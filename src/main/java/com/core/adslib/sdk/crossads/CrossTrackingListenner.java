package com.core.adslib.sdk.crossads;

/**
 * Tracking events of the cross-promotion views, e.g. "CROSS_BANNER_CLICK_7" for entity 7.
 */
public interface CrossTrackingListenner {
    void onDisplayView(String dataDisplay);

    void onClickView(String dataClickView);

    void onCloseView(String dataClose);

    void onSponsoredAllClick(String dataClick);
}
