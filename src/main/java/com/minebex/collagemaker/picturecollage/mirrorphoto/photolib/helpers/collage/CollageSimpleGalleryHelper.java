/*
 * Free collage editor helper over FreeCollageEditorHelper whose only change is its gallery step,
 * which opens GalleryActivity showing the inherited outputFile.
 */
package com.minebex.collagemaker.picturecollage.mirrorphoto.photolib.helpers.collage;

import android.content.Intent;

import com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.helper.base.LocalizedActivity;
import com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.helper.collage.FreeCollageEditorHelper;
import com.minebex.collagemaker.picturecollage.mirrorphoto.photolib.GalleryActivity;

public class CollageSimpleGalleryHelper extends FreeCollageEditorHelper {

    public CollageSimpleGalleryHelper(LocalizedActivity activity) {
        super(activity);
    }

    @Override
    protected void openGallery() {
        Intent intent = new Intent(activity, GalleryActivity.class);
        // File comes from the parent's outputFile field at call time and is sent under the shared
        // "INTENT_FILE" key.
        intent.putExtra("INTENT_FILE", outputFile);
        activity.startActivity(intent);
    }
}
