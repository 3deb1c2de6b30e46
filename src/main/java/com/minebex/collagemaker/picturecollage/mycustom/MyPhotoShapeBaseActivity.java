/*
 * Limited photo editor whose editor helper is a GalleryHelper bound to this activity, with the
 * saved language applied to its base context.
 */
package com.minebex.collagemaker.picturecollage.mycustom;

import android.content.Context;

import com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.LimitedPhotoEditorActivity;
import com.minebex.collagemaker.picturecollage.mirrorphoto.photolib.helpers.GalleryHelper;
import com.minebex.collagemaker.picturecollage.util.LocaleHelper;

import java.util.ArrayList;

public class MyPhotoShapeBaseActivity extends LimitedPhotoEditorActivity {

    public MyPhotoShapeBaseActivity() {
        new ArrayList<>();
    }

    @Override
    protected void createEditorHelper() {
        // Stores the helper in the inherited editorHelper field that the parent editor works
        // through.
        editorHelper = new GalleryHelper(this);
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(LocaleHelper.applySavedLanguage(base));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

}
