package com.minebex.collagemaker.picturecollage.rating;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Settings of the five-star rate dialog that its rating-bar listener reads: from minStoreRating
 * stars, when openStoreOnHighRating is set, the store page opens and reviewListener hears of it.
 */
public class FiveStarsDialog2 {
    public static final String TAG = "FiveStarsDialog";

    private final Context context;
    boolean openStoreOnHighRating;
    int minStoreRating;
    ReviewListener reviewListener;

    public FiveStarsDialog2(Context context) {
        this.context = context;
    }

    void openStore() {
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.getPackageName())));
    }
}
