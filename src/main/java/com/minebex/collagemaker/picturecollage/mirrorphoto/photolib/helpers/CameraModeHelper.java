/*
 * Camera helper over CollageCameraHelper that routes its settings and gallery hooks to this
 * package's screens. Settings opens SimpleBaseActivity with the camera-settings extra set to 2,
 * while a captured file goes to GalleryActivity under "INTENT_FILE".
 */
package com.minebex.collagemaker.picturecollage.mirrorphoto.photolib.helpers;

import android.content.Intent;

import com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.CameraBaseActivity;
import com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.helper.CollageCameraHelper;
import com.minebex.collagemaker.picturecollage.mirrorphoto.photolib.GalleryActivity;
import com.minebex.collagemaker.picturecollage.mirrorphoto.photolib.SimpleBaseActivity;

import java.io.File;

public class CameraModeHelper extends CollageCameraHelper {

    public CameraModeHelper(CameraBaseActivity activity) {
        super(activity);
    }

    @Override
    protected void openSettings() {
        Intent intent = new Intent(activity, SimpleBaseActivity.class);
        // Sends 2, where the two settings helpers in this package send 1, so SimpleBaseActivity
        // can tell this camera mode apart by that value.
        intent.putExtra("INTENT_CAMERA_SETTINGS", 2);
        activity.startActivity(intent);
    }

    @Override
    protected void openGallery(File file) {
        Intent intent = new Intent(activity, GalleryActivity.class);
        intent.putExtra("INTENT_FILE", file);
        activity.startActivity(intent);
    }

    @Override
    public void onControlClick(int id) {
        super.onControlClick(id);
    }
}
