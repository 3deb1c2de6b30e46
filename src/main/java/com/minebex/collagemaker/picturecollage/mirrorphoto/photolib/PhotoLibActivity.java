/*
 * Editor screen that keeps all of its parent's editing behaviour and only picks the helper that
 * drives it, plugging in a collage helper whose gallery step opens GalleryActivity.
 */
package com.minebex.collagemaker.picturecollage.mirrorphoto.photolib;

import com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.CollagePhotoEditorActivity;
import com.minebex.collagemaker.picturecollage.mirrorphoto.photolib.helpers.CollageGalleryHelper;

public class PhotoLibActivity extends CollagePhotoEditorActivity {

    @Override
    protected void createEditorHelper() {
        // Fills the inherited editorHelper field through the parent's creation hook, so this
        // screen uses CollageGalleryHelper in place of any default helper.
        editorHelper = new CollageGalleryHelper(this);
    }


    @Override
    public void onDestroy() {
        // Only hands teardown to the parent; this class holds no state of its own to release.
        super.onDestroy();
    }
}
