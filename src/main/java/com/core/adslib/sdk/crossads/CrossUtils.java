package com.core.adslib.sdk.crossads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.util.ArrayList;

/**
 * The cross-promotion data stored on the device.
 */
public class CrossUtils {
    private static final String PREFS = "CrossAds";
    private static final String KEY_DATA = "cross_data";

    public static void logs(String message) {
        Log.d("CrossAds", message);
    }

    /**
     * Returns null when nothing, or nothing readable, is stored.
     */
    public static CrossRespose getDataInfo(Context context) {
        String json = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(KEY_DATA, null);
        try {
            return json == null ? null : new Gson().fromJson(json, CrossRespose.class);
        } catch (JsonSyntaxException e) {
            logs("getDataInfo " + e.getMessage());
            return null;
        }
    }

    public static void setDataInfo(Context context, CrossRespose data) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit()
                .putString(KEY_DATA, new Gson().toJson(data)).apply();
    }

    /**
     * The app ships no promotion of its own, so the default is an empty list of entities.
     */
    public static void setDataDefault(Context context) {
        CrossRespose data = new CrossRespose();
        data.adsdata = new ArrayList<>();
        setDataInfo(context, data);
    }

    /**
     * The online cross config comes through Firebase Remote Config, which this build does not
     * have, so the fetch ends as a failed one, on the main looper.
     */
    public static void getConfig(Context context, CrossListenner listenner) {
        new Handler(Looper.getMainLooper()).post(() -> listenner.onError("Remote config unavailable"));
    }
}
