/*
 * A lazily created singleton that writes flags into the SpHelper store named RemoteConfig, which
 * is opened once when the first instance is built.
 */
package com.minebex.collagemaker.picturecollage.helper;

import com.minebex.collagemaker.picturecollage.util.SpHelper;

public class RemoteConfigHelper {
    private static RemoteConfigHelper instance;
    private static SpHelper prefs;

    private RemoteConfigHelper() {
        prefs = SpHelper.getInstance("RemoteConfig");
    }

    public static RemoteConfigHelper getInstance() {
        if (instance == null) {
            instance = new RemoteConfigHelper();
        }
        return instance;
    }

    /**
     * Stores true as 1 and false as 0 under KEY_DISABLE_RATE, and the write is done
     * asynchronously.
     */
    public void setDisableRate(boolean enable) {
        prefs.putIntAsync("KEY_DISABLE_RATE", enable ? 1 : 0);
    }

}
