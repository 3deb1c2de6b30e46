/*
 * Checks RateDialog's two outcomes. Two stars followed by submit open a mail chooser and leave
 * KEY_RATED unset in the "photosdk_pref" preferences. Five stars followed by submit open the app's
 * store page, set KEY_RATED to true and dismiss the dialog.
 */
package com.fenrofen.photosdk.moreutils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.fenrofen.photosdk.R;
import com.fenrofen.photosdk.utils.SharePreferenceUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RateDialogTest {

    @Test
    public void fourOrFiveStarsOpenTheStoreAndRecordTheRatingFewerOpenFeedbackMail() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        RateDialog dialog = new RateDialog(activity, false);
        dialog.show();
        // For a low rating the chooser wraps a "message/rfc822" intent, and nothing is written to
        // the preferences.
        dialog.findViewById(R.id.star_2).performClick();
        dialog.findViewById(R.id.tv_submit).performClick();
        Intent mail = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, mail.getAction());
        assertEquals("message/rfc822", ((Intent) mail.getParcelableExtra(Intent.EXTRA_INTENT)).getType());
        assertFalse(activity.getSharedPreferences("photosdk_pref", Context.MODE_PRIVATE).contains(SharePreferenceUtil.KEY_RATED));

        dialog = new RateDialog(activity, false);
        dialog.show();
        // A fresh dialog is used, so the five-star path starts from a clean selection.
        dialog.findViewById(R.id.star_5).performClick();
        dialog.findViewById(R.id.tv_submit).performClick();
        assertEquals("https://play.google.com/store/apps/details?id=com.minebex.collagemaker.picturecollage",
                shadowOf(activity).getNextStartedActivity().getData().toString());
        assertTrue(activity.getSharedPreferences("photosdk_pref", Context.MODE_PRIVATE).getBoolean(SharePreferenceUtil.KEY_RATED, false));
        assertFalse(dialog.isShowing());
    }
}
