/*
 * Collage editor helper over CollageEditorHelper2 whose only change is its gallery step, which
 * opens GalleryActivity showing the file held in the inherited outputFile field.
 */
package com.minebex.collagemaker.picturecollage.mirrorphoto.photolib.helpers;

import android.content.Intent;

import com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.helper.base.LocalizedActivity;
import com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.helper.collage.CollageEditorHelper2;
import com.minebex.collagemaker.picturecollage.mirrorphoto.photolib.GalleryActivity;

public class CollageGalleryHelper extends CollageEditorHelper2 {

    public CollageGalleryHelper(LocalizedActivity activity) {
        super(activity);
    }

    @Override
    protected void openGallery() {
        Intent intent = new Intent(activity, GalleryActivity.class);
        // outputFile is read when the gallery is opened, so the screen gets whatever file the
        // parent last stored there.
        intent.putExtra("INTENT_FILE", outputFile);
        activity.startActivity(intent);
    }

}
