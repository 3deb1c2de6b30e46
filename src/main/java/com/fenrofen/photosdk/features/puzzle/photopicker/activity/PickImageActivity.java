/*
 * Runs as a relay around the system content picker. onCreate launches the picker, and
 * onActivityResult collects the returned URIs, applies the limits from the launching intent and
 * finishes with a result. Both limits default to 1 when their extras are absent.
 */
package com.fenrofen.photosdk.features.puzzle.photopicker.activity;

import android.content.ClipData;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;

/**
 * Lets the user pick between KEY_LIMIT_MIN_IMAGE and KEY_LIMIT_MAX_IMAGE images with the system's
 * image chooser and returns their URIs, as strings, under KEY_DATA_RESULT. Fewer than the minimum
 * cancels; past the maximum, the first ones are kept.
 */
public class PickImageActivity extends AppCompatActivity {
    public static final String KEY_LIMIT_MAX_IMAGE = "KEY_LIMIT_MAX_IMAGE";
    public static final String KEY_LIMIT_MIN_IMAGE = "KEY_LIMIT_MIN_IMAGE";
    public static final String KEY_DATA_RESULT = "KEY_DATA_RESULT";
    private static final int REQUEST_PICK_IMAGES = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The picker is launched only on first creation, so recreating the activity while the
        // chooser is open does not open a second chooser.
        if (savedInstanceState == null) {
            Intent pick = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*").addCategory(Intent.CATEGORY_OPENABLE);
            // Multiple selection is requested only when the maximum is above one. The chooser can
            // still return more items than the maximum.
            pick.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, getIntent().getIntExtra(KEY_LIMIT_MAX_IMAGE, 1) > 1);
            startActivityForResult(pick, REQUEST_PICK_IMAGES);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_PICK_IMAGES) return;
        int max = getIntent().getIntExtra(KEY_LIMIT_MAX_IMAGE, 1);
        ArrayList<String> paths = new ArrayList<>();
        if (resultCode == RESULT_OK && data != null) {
            ClipData clip = data.getClipData();
            // Several picks arrive in ClipData and a single pick in getData, so ClipData is
            // checked first.
            if (clip != null) {
                // The loop stops at max. With max 3 and five images picked, only the first three
                // are kept.
                for (int i = 0; i < clip.getItemCount() && paths.size() < max; i++) {
                    paths.add(clip.getItemAt(i).getUri().toString());
                }
            } else if (data.getData() != null) {
                paths.add(data.getData().toString());
            }
        }
        // The isEmpty check also rejects an empty pick when the minimum is zero or negative.
        if (!paths.isEmpty() && paths.size() >= getIntent().getIntExtra(KEY_LIMIT_MIN_IMAGE, 1)) {
            setResult(RESULT_OK, new Intent().putStringArrayListExtra(KEY_DATA_RESULT, paths));
        } else {
            // A cancelled chooser, missing data and too few images all end up here.
            setResult(RESULT_CANCELED);
        }
        finish();
    }
}
