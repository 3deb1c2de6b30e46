/*
 * Camera helper over ShapeHelper that sends its settings button to SimpleBaseActivity with mode 1
 * and sends a captured file to GalleryActivity. Both overrides match those in
 * CameraSettingsHelper, so a change to one usually belongs in both.
 */
package com.minebex.collagemaker.picturecollage.mirrorphoto.photolib.helpers;

import android.content.Intent;

import com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.CameraBaseActivity;
import com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.helper.ShapeHelper;
import com.minebex.collagemaker.picturecollage.mirrorphoto.photolib.GalleryActivity;
import com.minebex.collagemaker.picturecollage.mirrorphoto.photolib.SimpleBaseActivity;

import java.io.File;

public class CameraSettingsAltHelper extends ShapeHelper {

    public CameraSettingsAltHelper(CameraBaseActivity activity) {
        super(activity);
    }

    @Override
    protected void openSettings() {
        Intent intent = new Intent(activity, SimpleBaseActivity.class);
        // Value 1 under this key matches CameraSettingsHelper and differs from CameraModeHelper's
        // 2; the receiving screen branches on it.
        intent.putExtra("INTENT_CAMERA_SETTINGS", 1);
        activity.startActivity(intent);
    }

    @Override
    protected void openGallery(File file) {
        Intent intent = new Intent(activity, GalleryActivity.class);
        // Same "INTENT_FILE" key as the other helpers here, so GalleryActivity reads every
        // caller's file the same way.
        intent.putExtra("INTENT_FILE", file);
        activity.startActivity(intent);
    }
}
