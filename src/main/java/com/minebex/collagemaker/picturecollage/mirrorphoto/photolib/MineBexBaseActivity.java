/*
 * Adapts the core collage grid screen. It applies the saved language to the base context and
 * supplies a CollageEditorHelper. When the base asks for photos, it starts the multi-photo picker.
 */
package com.minebex.collagemaker.picturecollage.mirrorphoto.photolib;

import android.content.Context;
import android.content.Intent;

import com.minebex.collagemaker.picturecollage.mirrorphoto.photolib.helpers.collage.CollageEditorHelper;
import com.minebex.collagemaker.picturecollage.mycustom.MyMultiPhotoPickerActivity;
import com.minebex.collagemaker.picturecollage.util.LocaleHelper;

public class MineBexBaseActivity extends com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.CollageGridActivity {
    @Override
    protected void attachBaseContext(Context context) {
        super.attachBaseContext(LocaleHelper.applySavedLanguage(context));
    }
    @Override
    protected void createEditorHelper() {
        this.editorHelper = new CollageEditorHelper(this);
    }

    @Override
    protected void pickPhotos(int maxCount) {
        Intent intent = new Intent(this, MyMultiPhotoPickerActivity.class);
        // The picker is asked for multiple selection with an OK button, capped at maxCount, and
        // its result comes back to onActivityResult under request code 2002.
        intent.setAction("ACTION_MULTIPLE_PICK_WITH_OK_BTN");
        intent.putExtra("INTENT_MULTIPLE_PICK_MAX_NUM", maxCount);
        this.startActivityForResult(intent, 2002);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
