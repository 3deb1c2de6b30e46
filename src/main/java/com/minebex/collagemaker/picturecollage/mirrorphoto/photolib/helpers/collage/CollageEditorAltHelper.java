/*
 * Collage layout helper that changes two hooks of CollageLayoutHelper: the gallery step opens
 * GalleryActivity with the inherited outputFile, and the sticker hook builds a PhotoOptionsMenu.
 * Building that menu casts the host to CollageLayoutActivity, so the helper only works inside that
 * kind of activity.
 */
package com.minebex.collagemaker.picturecollage.mirrorphoto.photolib.helpers.collage;

import android.content.Intent;

import com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.CollageLayoutActivity;
import com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.CameraBaseActivity;
import com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.helper.base.LocalizedActivity;
import com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.helper.collage.CollageLayoutHelper;
import com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.helper.editor.PhotoOptionsMenu;
import com.minebex.collagemaker.picturecollage.mirrorphoto.photolib.CollageEditorBaseActivity;
import com.minebex.collagemaker.picturecollage.mirrorphoto.photolib.GalleryActivity;

public class CollageEditorAltHelper extends CollageLayoutHelper {

    public CollageEditorAltHelper(LocalizedActivity activity) {
        super(activity);
    }

    @Override
    protected void openGallery() {
        Intent intent = new Intent(activity, GalleryActivity.class);
        // Same "INTENT_FILE" key as every other gallery helper in this package.
        intent.putExtra("INTENT_FILE", outputFile);
        activity.startActivity(intent);
    }

    @Override
    protected void createStickerHelper() {
        // Cast throws ClassCastException if the host LocalizedActivity is not a
        // CollageLayoutActivity; the menu also gets the inherited glView and the
        // CameraBaseActivity and CollageEditorBaseActivity class tokens.
        stickerHelper2 = new PhotoOptionsMenu(
                (CollageLayoutActivity) activity, glView, CameraBaseActivity.class, CollageEditorBaseActivity.class);
    }
}
