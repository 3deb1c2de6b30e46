/*
 * Runs PhotoPicker's builder from a plain caller, then builds PickImageActivity from the intent it
 * starts. The pick helper checks that the picker opens a GET_CONTENT chooser, with multiple
 * selection allowed only when the count is above 1, feeds the given answer back and confirms the
 * picker finishes. The test checks that picked URIs come back as strings under KEY_DATA_RESULT,
 * cut to the count, and that a cancel comes back as RESULT_CANCELED.
 */
package com.fenrofen.photosdk.photopicker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;

import com.fenrofen.photosdk.features.puzzle.photopicker.activity.PickImageActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class PhotoPickerTest {

    private static ShadowActivity pick(int count, int resultCode, Intent answer) {
        Activity caller = Robolectric.setupActivity(Activity.class);
        // Preview and camera are switched off, so the picker goes straight to the system content
        // chooser.
        PhotoPicker.builder().setPhotoCount(count).setPreviewEnabled(false).setShowCamera(false).setForwardMain(true).start(caller);
        ShadowActivity.IntentForResult started = shadowOf(caller).getNextStartedActivityForResult();
        // The caller's request is started with PhotoPicker.REQUEST_CODE.
        assertEquals(PhotoPicker.REQUEST_CODE, started.requestCode);
        PickImageActivity picker = Robolectric.buildActivity(PickImageActivity.class, started.intent).setup().get();
        Intent chooser = shadowOf(picker).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, chooser.getAction());
        // EXTRA_ALLOW_MULTIPLE is true only when more than one photo may be picked.
        assertEquals(count > 1, chooser.getBooleanExtra(Intent.EXTRA_ALLOW_MULTIPLE, false));
        shadowOf(picker).receiveResult(chooser, resultCode, answer);
        assertTrue(picker.isFinishing());
        return shadowOf(picker);
    }

    @Test
    public void pickedImagesComeBackAsPathsUpToTheCount() {
        Intent answer = new Intent();
        // Three URIs come back in the clip data, but with a count of 2 only the first two are
        // returned.
        ClipData clip = ClipData.newRawUri("", Uri.parse("content://media/1"));
        clip.addItem(new ClipData.Item(Uri.parse("content://media/2")));
        clip.addItem(new ClipData.Item(Uri.parse("content://media/3")));
        answer.setClipData(clip);
        ShadowActivity picker = pick(2, Activity.RESULT_OK, answer);
        assertEquals(Activity.RESULT_OK, picker.getResultCode());
        assertEquals(Arrays.asList("content://media/1", "content://media/2"),
                picker.getResultIntent().getStringArrayListExtra(PickImageActivity.KEY_DATA_RESULT));

        // With one photo allowed, the URI comes from the intent's data instead of clip data.
        picker = pick(1, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/7")));
        assertEquals(Arrays.asList("content://media/7"),
                picker.getResultIntent().getStringArrayListExtra(PickImageActivity.KEY_DATA_RESULT));

        // A cancelled chooser is passed on as a cancelled result, even though the answer holds
        // URIs.
        assertEquals(Activity.RESULT_CANCELED, pick(1, Activity.RESULT_CANCELED, answer).getResultCode());
    }
}
