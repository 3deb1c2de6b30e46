package com.core.adslib.sdk.openbeta;

import android.app.Application;

/**
 * Base of the app's Application: sets AppContext and starts the app-open manager.
 */
public class BaseOpenApplication extends Application {
    private static AppOpenManager appOpenManager;

    public static AppOpenManager getAppOpenManager() {
        return appOpenManager;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        AppContext.get().init(this);
        appOpenManager = new AppOpenManager(this);
    }
}
