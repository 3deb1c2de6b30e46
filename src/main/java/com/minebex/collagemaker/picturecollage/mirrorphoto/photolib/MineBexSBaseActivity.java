/*
 * Adapts the core collage layout screen. It wraps the base context with the saved language and
 * supplies a CollageEditorAltHelper as the editor helper. When the base asks for photos, it opens
 * the multi-photo picker; the base is left to handle the result.
 */
package com.minebex.collagemaker.picturecollage.mirrorphoto.photolib;

import android.content.Context;
import android.content.Intent;

import com.minebex.collagemaker.picturecollage.mirrorphoto.photolib.helpers.collage.CollageEditorAltHelper;
import com.minebex.collagemaker.picturecollage.mycustom.MyMultiPhotoPickerActivity;
import com.minebex.collagemaker.picturecollage.util.LocaleHelper;

public class MineBexSBaseActivity extends com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.CollageLayoutActivity {
    @Override
    protected void attachBaseContext(Context context) {
        super.attachBaseContext(LocaleHelper.applySavedLanguage(context));
    }
    @Override
    protected void createEditorHelper() {
        this.editorHelper = new CollageEditorAltHelper(this);
    }

    /**
     * This is the same picker request as MineBexBaseActivity, capped at maxCount with results
     * under request code 2002.
     */
    @Override
    protected void pickPhotos(int maxCount) {
        Intent intent = new Intent(this, MyMultiPhotoPickerActivity.class);
        intent.setAction("ACTION_MULTIPLE_PICK_WITH_OK_BTN");
        // maxCount is passed through unchanged, so the picker's limit is whatever number the base
        // class asks for.
        intent.putExtra("INTENT_MULTIPLE_PICK_MAX_NUM", maxCount);
        this.startActivityForResult(intent, 2002);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
