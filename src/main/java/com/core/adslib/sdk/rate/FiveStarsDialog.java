/*
 * Builds the rate dialog entirely in code, a centred five-star bar above Submit and Later, where
 * Submit routes by the chosen rating and Later only dismisses.
 */
package com.core.adslib.sdk.rate;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RatingBar;

import androidx.appcompat.app.AlertDialog;

import com.core.adslib.sdk.openbeta.AdsTestUtils;

/**
 * The rate dialog: from MIN_STORE_RATING stars Submit opens the app's store page, below it a
 * feedback mail to the support address.
 */
public class FiveStarsDialog {
    /**
     * A rating of 4 or 5 goes to the store, 1 to 3 to a feedback mail, and 0 does nothing but
     * close.
     */
    private static final int MIN_STORE_RATING = 4;

    /**
     * Shows the dialog now; stars is the rating it starts with (0 for none).
     */
    public static void forceShowDialogRateApp(Activity activity, int stars, String supportEmail, String appName) {
        RatingBar ratingBar = new RatingBar(activity);
        ratingBar.setNumStars(5);
        ratingBar.setStepSize(1);
        ratingBar.setRating(stars);
        FrameLayout frame = new FrameLayout(activity);
        frame.addView(ratingBar, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        new AlertDialog.Builder(activity)
                .setTitle("Rate " + appName)
                .setView(frame)
                .setPositiveButton("Submit", (dialog, which) -> {
                    // Step size 1 keeps the rating whole, so the cast only drops a zero fraction.
                    int rating = (int) ratingBar.getRating();
                    if (rating >= MIN_STORE_RATING) {
                        start(activity, new Intent(Intent.ACTION_VIEW,
                                Uri.parse("market://details?id=" + activity.getPackageName())));
                    } else if (rating > 0) {
                        // SENDTO with a mailto uri limits the choice to mail apps; with appName
                        // "Notes" and 2 stars the subject reads "Notes feedback (2 stars)".
                        Intent mail = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + supportEmail))
                                .putExtra(Intent.EXTRA_SUBJECT, appName + " feedback (" + rating + " stars)");
                        start(activity, Intent.createChooser(mail, "Send feedback"));
                    }
                })
                .setNegativeButton("Later", null)
                .show();
    }

    private static void start(Activity activity, Intent intent) {
        // A missing store or mail app is only logged; the dialog has already closed on the button
        // press.
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            AdsTestUtils.logs("FiveStarsDialog", e.getMessage());
        }
    }
}
