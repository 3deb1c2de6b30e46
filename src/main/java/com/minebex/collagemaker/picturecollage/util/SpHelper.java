/*
 * Caches one wrapper per SharedPreferences file name in a static map, so repeated getInstance
 * calls with the same name return the same object. Blank or null names fall back to the file
 * spUtils. Writes go through putInt2, which chooses a synchronous commit or an asynchronous apply.
 */
package com.minebex.collagemaker.picturecollage.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;

import androidx.collection.SimpleArrayMap;

import com.minebex.collagemaker.picturecollage.mycustom.MyApplication;

@SuppressLint("ApplySharedPref")
public final class SpHelper {
    /**
     * 多个实例
     * key= SP_FILE_NAME
     * value=SpHelper
     */
    private static SimpleArrayMap<String, SpHelper> instances = new SimpleArrayMap<>();
    private SharedPreferences prefs;

    private SpHelper(String name) {
        prefs = MyApplication.getAppContext().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public static SpHelper getInstance(String spFileName) {
        // Null, empty and whitespace-only names all map to spUtils, so getInstance(null) and
        // getInstance("  ") return the same instance.
        if (isBlank(spFileName)) spFileName = "spUtils";

        SpHelper spUtils = instances.get(spFileName);

        // The lookup and insert are not synchronized, so this relies on getInstance being called
        // from one thread at a time.
        if (spUtils == null) {
            spUtils = new SpHelper(spFileName);
            instances.put(spFileName, spUtils);
        }
        return spUtils;
    }


    /**
     * True for null, empty or all-whitespace strings; for example, a tab-and-space string is blank
     * and " a " is not.
     */
    private static boolean isBlank(String s) {
        if (s == null) return true;
        char ch;
        for (int i = 0, len = s.length(); i < len; i++) {
            ch = s.charAt(i);
            if (!Character.isWhitespace(ch)) {
                return false;
            }
        }
        return true;
    }

    public void putIntAsync(String key, int value) {
        // Takes the apply path, so the call returns before the value reaches disk.
        putInt2(key, value, false);
    }
    /**
     * With commit true it blocks until the write reaches disk and ignores the success flag; with
     * false it queues the write with apply and returns at once.
     */
    public void putInt2(String key, int value, boolean commit) {
        if (commit) {
            prefs.edit().putInt(key, value).commit();
        } else {
            prefs.edit().putInt(key, value).apply();
        }
    }
}
