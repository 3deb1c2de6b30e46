/*
 * Serves ad settings from the private "AdsConfig" preferences, where each getter falls back to a
 * built-in default for a missing key. Every unit id getter goes through ids, which splits a
 * comma-separated stored list, or returns the sample unit when that list is empty or the
 * process-wide test flag is set. A daily click cap works through three calls: checkTimeResetIfNeed
 * zeroes the count when the stored day is not today, updateClickAds adds one per click, and
 * isCheckCountClickAvaiable compares the count with max_click. The count only resets when
 * checkTimeResetIfNeed runs, so it has to be called before the cap is checked on a new day.
 */
package com.core.adslib.sdk.openbeta;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.util.Log;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Ad settings, read from the stored ad config (preferences "AdsConfig") with built-in defaults. Ad
 * unit lists are comma separated; in test mode every slot uses the networks' sample units.
 */
public class AdsTestUtils {
    private static final String TAG = "AdsLib";
    private static final String PREFS = "AdsConfig";
    private static final String KEY_IN_APP_PURCHASE = "in_app_purchase";
    private static final String SAMPLE_BANNER = "/6499/example/banner";
    private static final String SAMPLE_INTERSTITIAL = "/6499/example/interstitial";
    private static final String SAMPLE_NATIVE = "/6499/example/native";
    private static final String SAMPLE_REWARDED = "/6499/example/rewarded";
    private static final String SAMPLE_FACEBOOK = "IMG_16_9_APP_INSTALL#YOUR_PLACEMENT_ID";
    /**
     * Held in memory only, so a new process starts outside test mode until setIsAdsTest is called
     * again.
     */
    private static boolean isAdsTest = false;

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    private static String[] ids(Context context, String key, String sample) {
        // In test mode the stored value is not even read, so every slot gets its sample unit; a
        // missing key reads as empty and falls back the same way.
        String stored = isAdsTest ? "" : prefs(context).getString(key, "");
        // Entries are not trimmed and split drops trailing empty entries: "a,b," gives ["a", "b"]
        // and "a, b" gives ["a", " b"].
        return (stored.isEmpty() ? sample : stored).split(",");
    }

    public static void logs(String message) {
        Log.d(TAG, message);
    }

    public static void logs(String tag, String message) {
        Log.d(tag, message);
    }

    public static boolean isIsAdsTest() {
        return isAdsTest;
    }

    public static void setIsAdsTest(boolean adsTest) {
        isAdsTest = adsTest;
    }

    public static boolean runningOnMainThread() {
        // A thread with no looper gets null from myLooper, which never equals the main looper, so
        // it reads as not main.
        return Looper.myLooper() == Looper.getMainLooper();
    }

    /**
     * Only a purchase recorded on this device counts; the app itself records none.
     */
    public static boolean isInAppPurchase(Context context) {
        return prefs(context).getBoolean(KEY_IN_APP_PURCHASE, false);
    }

    public static boolean isCheckFacebookAppInstalled(Context context) {
        try {
            // Flags 0 asks for no extra package details; only whether the lookup succeeds matters,
            // and NameNotFoundException is the not-installed case.
            context.getPackageManager().getPackageInfo("com.facebook.katana", 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Network per ad slot: 0 none, 1 Ad Manager, 2 Facebook, 3 Ad Manager then Facebook, 4 Facebook
     * then Ad Manager. Slots: 0 home banner, 1 other banner, 2 exit banner, 3 home top native, 4
     * home bottom native and cache 1, 5 native cache, 6 exit native and cache 2, 7 rewarded, 8 pop-up.
     */
    public static int[] getFlagAds(Context context) {
        // The array has one flag per stored entry, each trimmed before parsing, so "1, 2,0" gives
        // [1, 2, 0]; a shorter stored list gives fewer slots than the nine the default covers, and
        // a non-numeric entry throws NumberFormatException.
        String[] parts = prefs(context).getString("flag_ads", "1,1,1,1,1,1,1,1,1").split(",");
        int[] flags = new int[parts.length];
        for (int i = 0; i < parts.length; i++) {
            flags[i] = Integer.parseInt(parts[i].trim());
        }
        return flags;
    }

    /** Clicks are counted per day; past max_click no more ads are requested that day. */
    public static boolean isCheckCountClickAvaiable(Context context) {
        // With the default cap of 3, counts 0, 1 and 2 allow ads and the third recorded click
        // stops them for the day.
        return prefs(context).getInt("count_click", 0) < prefs(context).getInt("max_click", 3);
    }

    public static void updateClickAds(Context context) {
        // Reads, adds one and writes back; apply updates the in-memory value at once, so the next
        // read sees it even before the disk write ends.
        prefs(context).edit().putInt("count_click", prefs(context).getInt("count_click", 0) + 1).apply();
    }

    public static void checkTimeResetIfNeed(Context context) {
        // Locale.US keeps the digits ASCII so the stored string compares exactly; the day follows
        // the device's default time zone.
        String today = new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date());
        if (!today.equals(prefs(context).getString("click_day", ""))) {
            // The day and the zeroed count go in one edit so they change together.
            prefs(context).edit().putString("click_day", today).putInt("count_click", 0).apply();
        }
    }

    /** Milliseconds the loading view shows before a delayed pop-up. */
    public static int getAdsshow_delay(Context context) {
        return prefs(context).getInt("adsshow_delay", 1000);
    }

    /** Seconds between two pop-ups. */
    public static int getAdstime_delay(Context context) {
        return prefs(context).getInt("adstime_delay", 30);
    }

    public static int getCount_discard(Context context) {
        return prefs(context).getInt("count_discard", 3);
    }

    public static int getCount_preview_back(Context context) {
        return prefs(context).getInt("count_preview_back", 3);
    }

    /** 1 shows a pop-up at once; anything else shows the loading view first. */
    public static int getIsNormalPopinapp(Context context) {
        return prefs(context).getInt("is_normal_popinapp", 1);
    }

    public static boolean getIsforceupdate(Context context) {
        return prefs(context).getBoolean("is_force_update", false);
    }

    public static boolean getIs_show_ui_update(Context context) {
        return prefs(context).getBoolean("is_show_ui_update", false);
    }

    public static AdRequest getDefaultAdRequest(Context context) {
        // A plain request with no extras or targeting, built anew on each call.
        return new AdRequest.Builder().build();
    }

    public static PublisherAdRequest getDefaultPublisherAdRequest(Context context) {
        return new PublisherAdRequest.Builder().build();
    }

    public static String getRewardAdsId(Context context) {
        // Only the first entry of the reward list is used, so further comma-separated ids are
        // ignored here.
        return ids(context, "reward", SAMPLE_REWARDED)[0];
    }

    public static String[] getBannerHomeAds(Context context) {
        return ids(context, "banner_home", SAMPLE_BANNER);
    }

    public static String[] getBannerOtherAds(Context context) {
        return ids(context, "banner_other", SAMPLE_BANNER);
    }

    public static String[] getBannerExitAds(Context context) {
        return ids(context, "banner_exit", SAMPLE_BANNER);
    }

    public static String[] getNativeTopHomeAds(Context context) {
        return ids(context, "native_top_home", SAMPLE_NATIVE);
    }

    public static String[] getNativeBottomHomeAds(Context context) {
        return ids(context, "native_bottom_home", SAMPLE_NATIVE);
    }

    public static String[] getNativeExitAds(Context context) {
        return ids(context, "native_exit", SAMPLE_NATIVE);
    }

    public static String[] getNativeOtherAds(Context context) {
        return ids(context, "native_other", SAMPLE_NATIVE);
    }

    public static String[] getPopInAppAds(Context context) {
        return ids(context, "popinapp", SAMPLE_INTERSTITIAL);
    }

    public static String[] getBannerFbHomeAds(Context context) {
        // Facebook slots fall back to the Facebook sample placement rather than an Ad Manager
        // unit.
        return ids(context, "fb_banner_home", SAMPLE_FACEBOOK);
    }

    public static String[] getBannerFbOtherAds(Context context) {
        return ids(context, "fb_banner_other", SAMPLE_FACEBOOK);
    }

    public static String[] getBannerFbExitAds(Context context) {
        return ids(context, "fb_banner_exit", SAMPLE_FACEBOOK);
    }

    public static String[] getNativeFbTopHomeAds(Context context) {
        return ids(context, "fb_native_top_home", SAMPLE_FACEBOOK);
    }

    public static String[] getNativeFbBottomHomeAds(Context context) {
        return ids(context, "fb_native_bottom_home", SAMPLE_FACEBOOK);
    }

    public static String[] getNativeFbExitAds(Context context) {
        return ids(context, "fb_native_exit", SAMPLE_FACEBOOK);
    }

    public static String[] getNativeFbOtherAds(Context context) {
        return ids(context, "fb_native_other", SAMPLE_FACEBOOK);
    }

    public static String[] getPopInAppFbAds(Context context) {
        return ids(context, "fb_popinapp", SAMPLE_FACEBOOK);
    }
}
