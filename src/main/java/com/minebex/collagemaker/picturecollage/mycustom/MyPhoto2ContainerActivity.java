/*
 * Photo container that sends the parent's navigation to fixed screens: opening photos goes to
 * PhotoBlenderBaseActivity, multi-pick goes to MyMultiPhotoPickerActivity and editing goes to
 * FiltersEditorBaseActivity. Its base context carries the saved language.
 */
package com.minebex.collagemaker.picturecollage.mycustom;

import android.content.Context;
import android.content.Intent;

import com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.Photo2ContainerActivity;
import com.minebex.collagemaker.picturecollage.mirrorphoto.photolib.PhotoBlenderBaseActivity;
import com.minebex.collagemaker.picturecollage.mirrorphoto.photolib.FiltersEditorBaseActivity;
import com.minebex.collagemaker.picturecollage.util.LocaleHelper;

import java.io.File;

public class MyPhoto2ContainerActivity extends Photo2ContainerActivity {
    /**
     * The class passed in is ignored; photos always open in PhotoBlenderBaseActivity.
     */
    @Override
    protected void openWithPhotos(Class klass) {
        super.openWithPhotos(PhotoBlenderBaseActivity.class);
    }

    /**
     * The klass argument is ignored, and picking always uses MyMultiPhotoPickerActivity.
     */
    @Override
    protected void pickMultiple(Class klass) {
        super.pickMultiple(MyMultiPhotoPickerActivity.class);
    }

    @Override
    protected void openEditor(int mode, File source, File output) {
        // The editor receives the single source file in INTENT_FILES and the output target in
        // INTENT_FILE; mode doubles as the request code, so the result can be matched to the edit
        // that produced it.
        Intent it = new Intent(this, FiltersEditorBaseActivity.class);
        it.putExtra("INTENT_FILE", output);
        it.putExtra("INTENT_DONE_TO_FINISH", true);
        it.putExtra("INTENT_FILES", new File[]{source});
        startActivityForResult(it, mode);
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(LocaleHelper.applySavedLanguage(base));
    }
}
