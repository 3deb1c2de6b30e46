package com.core.support.baselib;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

/**
 * The app's key-value preferences (the "PrefsManager" file). getUapps reads
 * the app data stored as JSON under "uapps": its key data and its config link, both encoded.
 */
public class PrefsManager {
    private final SharedPreferences prefs;

    private PrefsManager(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences("PrefsManager", Context.MODE_PRIVATE);
    }

    /**
     * A light wrapper; Android keeps one SharedPreferences per file, so every wrapper sees the same
     * values.
     */
    public static PrefsManager getInstance(Context context) {
        return new PrefsManager(context);
    }

    public String getStringData(String key, String defaultValue) {
        return prefs.getString(key, defaultValue);
    }

    public void storeString(String key, String value) {
        prefs.edit().putString(key, value).apply();
    }

    /**
     * Null when nothing is stored under "uapps" or it does not parse.
     */
    public Uapps getUapps() {
        try {
            return new Gson().fromJson(prefs.getString("uapps", null), Uapps.class);
        } catch (RuntimeException e) {
            return null;
        }
    }

    public static class Uapps {
        private String keydata;
        private String configapp;

        public String getKeydata() {
            return keydata;
        }

        public String getConfigapp() {
            return configapp;
        }
    }
}
