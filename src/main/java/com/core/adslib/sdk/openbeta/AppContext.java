package com.core.adslib.sdk.openbeta;

import android.content.Context;

/**
 * The application context for ad code that has no screen at hand; BaseOpenApplication sets it.
 */
public class AppContext {
    private static final AppContext INSTANCE = new AppContext();
    private Context context;

    public static AppContext get() {
        return INSTANCE;
    }

    public void init(Context context) {
        this.context = context.getApplicationContext();
    }

    public Context getContext() {
        return context;
    }
}
