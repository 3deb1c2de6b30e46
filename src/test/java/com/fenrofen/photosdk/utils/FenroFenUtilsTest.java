/*
 * Exercises the photo-picker helpers of FenroFenUtils inside a Robolectric activity. Each picker
 * call starts an activity for a result, and the matching path getter turns a result code plus a
 * result intent back into picked paths. One answer intent with three content URIs in its ClipData
 * feeds every getter call.
 */
package com.fenrofen.photosdk.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;

import androidx.appcompat.app.AppCompatActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class FenroFenUtilsTest {

    @Test
    public void pickersReturnTheChosenPathsUpToTheirLimit() {
        AppCompatActivity activity = Robolectric.setupActivity(AppCompatActivity.class);
        Intent answer = new Intent();
        // There are three items here against a requested count of 2 below, so the expected
        // two-item list shows the third URI dropped and the order kept.
        ClipData clip = ClipData.newRawUri("", Uri.parse("content://media/1"));
        clip.addItem(new ClipData.Item(Uri.parse("content://media/2")));
        clip.addItem(new ClipData.Item(Uri.parse("content://media/3")));
        answer.setClipData(clip);

        FenroFenUtils.getPickerCollagePhoto(activity, 2, false);
        // The shadow hands out started-for-result intents one at a time, so the later call sees
        // only the single-photo picker's request.
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(1001, started.requestCode);
        assertTrue(started.intent.getBooleanExtra(Intent.EXTRA_ALLOW_MULTIPLE, false));
        assertEquals(Arrays.asList("content://media/1", "content://media/2"), FenroFenUtils.getPickerCollagePhotoPath(Activity.RESULT_OK, answer));
        // A canceled result gives an empty list even though the intent still carries URIs.
        assertTrue(FenroFenUtils.getPickerCollagePhotoPath(Activity.RESULT_CANCELED, answer).isEmpty());

        FenroFenUtils.getPickerOnlyPhotoWithCode(activity, 42);
        assertEquals(42, shadowOf(activity).getNextStartedActivityForResult().requestCode);
        // The single-photo getter yields the first ClipData item. A canceled result gives an empty
        // string, and the save-editor getter accepts a null intent in that case.
        assertEquals("content://media/1", FenroFenUtils.getPickerOnlyPhotoPath(Activity.RESULT_OK, answer));
        assertEquals("", FenroFenUtils.getPickerOnlyPhotoPath(Activity.RESULT_CANCELED, answer));
        assertEquals("", FenroFenUtils.getPhotoSaveEditor(Activity.RESULT_CANCELED, null));
    }
}
