/*
 * Editor screen that differs from its parent only in creating a CollageEditorHelper2 as the
 * editing helper.
 */
package com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto;

import com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.helper.collage.CollageEditorHelper2;

public class CollagePhotoEditorActivity extends PhotoEditorActivity {

    @Override
    protected void createEditorHelper() {
        editorHelper = new CollageEditorHelper2(this);
    }


}
