/*
 * AppOpenManager passes showOpenAd as onFetchFail, so that call continues the splash.
 */
package com.core.adslib.sdk.openbeta;

public interface MyFirebaseFetchListenner {
    void onFetchFail();
}
