/*
 * Photo editor helper over PhotoEditorBaseHelper whose only change is the gallery step: it starts
 * GalleryActivity with the inherited outputFile under "INTENT_FILE".
 */
package com.minebex.collagemaker.picturecollage.mirrorphoto.photolib.helpers;

import android.content.Intent;

import com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.helper.PhotoEditorBaseHelper;
import com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.helper.base.LocalizedActivity;
import com.minebex.collagemaker.picturecollage.mirrorphoto.photolib.GalleryActivity;

public class GalleryBlenderHelper extends PhotoEditorBaseHelper {

    public GalleryBlenderHelper(LocalizedActivity activity) {
        super(activity);
    }

    @Override
    protected void openGallery() {
        Intent intent = new Intent(activity, GalleryActivity.class);
        // Unlike the camera helpers, the file is not a parameter here; it comes from the inherited
        // field at the time of the call.
        intent.putExtra("INTENT_FILE", outputFile);
        activity.startActivity(intent);
    }
}
