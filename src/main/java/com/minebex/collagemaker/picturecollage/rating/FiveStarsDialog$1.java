/*
 * Rating bar listener that opens the store when the dialog allows it and the rating reaches the
 * dialog's minimum, then passes the rating as an int to any review listener. For example, 4.5
 * stars is reported as 4. The dialog field must be set before the first change.
 */
package com.minebex.collagemaker.picturecollage.rating;

import android.util.Log;
import android.widget.RatingBar;

class FiveStarsDialog$1 implements RatingBar.OnRatingBarChangeListener {
    FiveStarsDialog2 dialog;

    @Override
    public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
        Log.d(FiveStarsDialog2.TAG, "Rating changed : " + rating);
        if (dialog.openStoreOnHighRating && rating >= dialog.minStoreRating) {
            dialog.openStore();
            if (dialog.reviewListener != null) {
                dialog.reviewListener.onReview((int) ratingBar.getRating());
            }
        }
    }
}
