/*
 * Blender helper over PhotoBlenderBaseHelper whose only change is its gallery step, which opens
 * GalleryActivity with the inherited outputFile under "INTENT_FILE".
 */
package com.minebex.collagemaker.picturecollage.mirrorphoto.photolib.helpers;

import android.content.Intent;

import com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.helper.PhotoBlenderBaseHelper;
import com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.helper.base.LocalizedActivity;
import com.minebex.collagemaker.picturecollage.mirrorphoto.photolib.GalleryActivity;

public class PhotoBlenderGalleryHelper extends PhotoBlenderBaseHelper {

    public PhotoBlenderGalleryHelper(LocalizedActivity activity) {
        super(activity);
    }

    @Override
    protected void openGallery() {
        Intent intent = new Intent(activity, GalleryActivity.class);
        // outputFile is taken from the parent's field when the gallery opens, so this reflects the
        // parent's latest stored file.
        intent.putExtra("INTENT_FILE", outputFile);
        activity.startActivity(intent);
    }
}
