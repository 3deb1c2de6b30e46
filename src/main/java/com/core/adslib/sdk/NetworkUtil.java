/*
 * Answers whether the device is online, either from the legacy active-network state or, from API
 * 23, from the active network's internet capability.
 */
package com.core.adslib.sdk;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.os.Build;

public class NetworkUtil {

    public static boolean isNetworkConnect(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        // Having no connectivity service or no active network both count as offline.
        return info != null && info.isConnected();
    }

    /**
     * Stricter than isNetworkConnect from API 23: the active network must offer internet access.
     */
    public static boolean isConnectInternet(Context context) {
        // Offline returns false at once, and below API 23 the legacy answer stands, since
        // getActiveNetwork needs API 23.
        if (!isNetworkConnect(context) || Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return isNetworkConnect(context);
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkCapabilities caps = cm.getNetworkCapabilities(cm.getActiveNetwork());
        // Null capabilities count as no internet.
        return caps != null && caps.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
    }
}
