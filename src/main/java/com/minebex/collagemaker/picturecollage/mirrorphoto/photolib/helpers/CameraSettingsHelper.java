/*
 * Camera helper over BlenderCameraHelper that sends its settings button to SimpleBaseActivity with
 * mode 1 and sends a captured file to GalleryActivity. Its two overrides are the same as
 * CameraSettingsAltHelper's; only the parent class differs.
 */
package com.minebex.collagemaker.picturecollage.mirrorphoto.photolib.helpers;

import android.content.Intent;

import com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.CameraBaseActivity;
import com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.helper.BlenderCameraHelper;
import com.minebex.collagemaker.picturecollage.mirrorphoto.photolib.GalleryActivity;
import com.minebex.collagemaker.picturecollage.mirrorphoto.photolib.SimpleBaseActivity;

import java.io.File;

public class CameraSettingsHelper extends BlenderCameraHelper {

    public CameraSettingsHelper(CameraBaseActivity activity) {
        super(activity);
    }

    @Override
    protected void openSettings() {
        Intent intent = new Intent(activity, SimpleBaseActivity.class);
        // Value 1 is shared with CameraSettingsAltHelper, so both open the same settings variant.
        intent.putExtra("INTENT_CAMERA_SETTINGS", 1);
        activity.startActivity(intent);
    }

    @Override
    protected void openGallery(File file) {
        Intent intent = new Intent(activity, GalleryActivity.class);
        // The file comes from the parent's call to openGallery; it is forwarded unchanged under
        // "INTENT_FILE".
        intent.putExtra("INTENT_FILE", file);
        activity.startActivity(intent);
    }
}
