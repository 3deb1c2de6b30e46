package com.core.adslib.sdk.openbeta;

import android.content.Context;

/**
 * The app's remote config fetch, run by the splash before the app-open ad.
 */
public interface MyFirebaseFetching {
    void onFetchingData(Context context, MyFirebaseFetchListenner listenner);
}
