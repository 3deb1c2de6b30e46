/*
 * Builds and starts Android intents for each action. All four methods are static and need a live
 * Activity, both to launch from and to read the package name and string resources.
 */
package com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.support;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import com.minebex.collagemaker.picturecollage.R;

/**
 * Rate, contact, share and more-apps actions of the home menu. Store links try the market scheme
 * first and fall back to the web store.
 */
public class AppActions {

    /**
     * The query is the path after the scheme, such as details?id= plus the package name.
     * ActivityNotFoundException means nothing handles the market link.
     */
    private static void openStore(Activity activity, String query) {
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://" + query)));
        } catch (ActivityNotFoundException e) {
            // This fallback start has no catch of its own, so an ActivityNotFoundException here
            // reaches the caller.
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/" + query)));
        }
    }

    public static void rateApp(Activity activity) {
        openStore(activity, "details?id=" + activity.getPackageName());
    }

    public static void moreApps(Activity activity) {
        openStore(activity, "search?q=pub:" + ImageHelper.getAppName(activity));
    }

    public static void contactUs(Activity activity) {
        // ACTION_SENDTO with a mailto URI offers only apps that handle email. The feedback string
        // is both the address and the chooser title.
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + activity.getString(R.string.feedback)));
        intent.putExtra(Intent.EXTRA_SUBJECT, ImageHelper.getAppName(activity));
        activity.startActivity(Intent.createChooser(intent, activity.getString(R.string.feedback)));
    }

    public static void shareApp(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, ImageHelper.getAppName(activity));
        intent.putExtra(Intent.EXTRA_TEXT, "http://play.google.com/store/apps/details?id=" + activity.getPackageName());
        activity.startActivity(Intent.createChooser(intent, ImageHelper.getAppName(activity)));
    }
}
