/*
 * Writes the rated flag into the private preferences file; apply saves it in the background
 * without waiting for disk.
 */
package com.fenrofen.photosdk.utils;

import android.content.Context;

public class SharePreferenceUtil {
    private static final String PREF_NAME = "photosdk_pref";
    public static final String KEY_RATED = "KEY_RATED";

    public static void setRated(Context context, boolean rated) {
        context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).edit().putBoolean(KEY_RATED, rated).apply();
    }
}
