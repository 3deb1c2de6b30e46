/*
 * Singleton wrapper over the app's default SharedPreferences, holding camera settings (focus mode,
 * camera id, self-timer) plus generic float, int and boolean values. One Editor is created in the
 * constructor and shared by every setter, each of which commits at once. initInstance must run
 * first, and ImageHelper.getInstance calls it; until then getInstance returns null.
 */
package com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.support;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.widget.Toast;

public class PreferenceStore {
    private static PreferenceStore instance;
    private SharedPreferences prefs;
    private Context context;
    private SharedPreferences.Editor editor;

    private PreferenceStore(Context context) {
        this.context = context;
        this.prefs = PreferenceManager.getDefaultSharedPreferences(context);
        this.editor = prefs.edit();
    }

    public static PreferenceStore getInstance() {
        return instance;
    }

    /**
     * The lock makes creation happen once, and later contexts are ignored. A failure shows its
     * message in a toast and returns null.
     */
    public static PreferenceStore initInstance(Context context) {
        try {
            synchronized (PreferenceStore.class) {
                if (instance == null) {
                    instance = new PreferenceStore(context);
                }
            }
            return instance;
        } catch (Exception e) {
            Toast.makeText(context, e.getMessage(), Toast.LENGTH_SHORT).show();
            e.printStackTrace();
            return null;
        }
    }

    // getters
    public String getFocusMode() {
        // Defaults: focus mode null when unset, camera id 0 and self-timer 0.
        return prefs.getString("PREF_CAMERA_FOCUS_MODE", null);
    }

    public int getCameraId() {
        return prefs.getInt("PREF_CAMERA_ID", 0);
    }

    public int getSelfTimer() {
        return prefs.getInt("PREF_CAMERA_SELF_TIMER", 0);
    }

    public float getFloat(String key, float defValue) {
        return prefs.getFloat(key, defValue);
    }

    public int getInt(String key, int defValue) {
        return prefs.getInt(key, defValue);
    }

    public boolean getBoolean(String key, boolean defValue) {
        return prefs.getBoolean(key, defValue);
    }

    // setters
    public void setFocusMode(String focusMode) {
        editor.putString("PREF_CAMERA_FOCUS_MODE", focusMode);
        // commit writes synchronously on the calling thread, and its boolean result is ignored.
        // Because the editor is shared, any edits still pending on it are committed here as well.
        editor.commit();
    }

    public void setCameraId(int cameraId) {
        editor.putInt("PREF_CAMERA_ID", cameraId);
        editor.commit();
    }

    public void setSelfTimer(int timerSeconds) {
        editor.putInt("PREF_CAMERA_SELF_TIMER", timerSeconds);
        editor.commit();
    }

    //Float
    public void putFloat(String key, float value) {
        editor.putFloat(key, value);
        editor.commit();
    }

    public void putInt(String key, int value) {
        editor.putInt(key, value);
        editor.commit();
    }

    public void putBoolean(String key, boolean value) {
        editor.putBoolean(key, value);
        editor.commit();
    }
}
