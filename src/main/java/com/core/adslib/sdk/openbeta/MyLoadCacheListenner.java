package com.core.adslib.sdk.openbeta;

/**
 * Lets the app preload its pop-ups when the main screen opens or the app comes back.
 */
public interface MyLoadCacheListenner {
    void initLoadPopInApp(boolean isLoadOnResume);
}
