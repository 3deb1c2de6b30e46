/*
 * Camera helper that fills two hooks of CameraBaseHelper: where a captured file is shown and which
 * color backs the menu. A file passed to openGallery is sent to GalleryActivity under the
 * "INTENT_FILE" extra, and the new screen starts on top of the camera activity.
 */
package com.minebex.collagemaker.picturecollage.mirrorphoto.photolib.helpers;

import android.content.Intent;

import com.minebex.collagemaker.picturecollage.R;
import com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.CameraBaseActivity;
import com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.helper.CameraBaseHelper;
import com.minebex.collagemaker.picturecollage.mirrorphoto.photolib.GalleryActivity;

import java.io.File;

public class CameraGalleryHelper extends CameraBaseHelper {

    public CameraGalleryHelper(CameraBaseActivity activity) {
        super(activity);
    }

    @Override
    protected void openGallery(File file) {
        Intent intent = new Intent(activity, GalleryActivity.class);
        // File is Serializable, so it travels in the Intent as is; the reading screen has to use
        // this exact "INTENT_FILE" key.
        intent.putExtra("INTENT_FILE", file);
        activity.startActivity(intent);
    }

    @Override
    protected int getMenuBackgroundColor() {
        // Gives a color resource id, not a resolved ARGB value, so the caller still has to look
        // the color up.
        return R.color.collage_camera_color;
    }
}
