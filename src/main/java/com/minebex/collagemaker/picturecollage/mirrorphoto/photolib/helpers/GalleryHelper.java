/*
 * Shape editor helper over ShapeEditorHelper whose only change is its gallery step, which opens
 * GalleryActivity with the inherited outputFile attached as "INTENT_FILE".
 */
package com.minebex.collagemaker.picturecollage.mirrorphoto.photolib.helpers;

import android.content.Intent;

import com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.helper.ShapeEditorHelper;
import com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.helper.base.LocalizedActivity;
import com.minebex.collagemaker.picturecollage.mirrorphoto.photolib.GalleryActivity;

public class GalleryHelper extends ShapeEditorHelper {

    public GalleryHelper(LocalizedActivity activity) {
        super(activity);
    }

    @Override
    protected void openGallery() {
        Intent intent = new Intent(activity, GalleryActivity.class);
        // Reads the inherited outputFile at call time; the gallery screen has to use the same key
        // to read it back.
        intent.putExtra("INTENT_FILE", outputFile);
        activity.startActivity(intent);
    }

}
