/*
 * Multi-photo picker whose base context is wrapped by LocaleHelper.applySavedLanguage, so the
 * screen uses the app's saved language; the inherited onPreInit hook is left empty and onDestroy
 * only delegates.
 */
package com.minebex.collagemaker.picturecollage.mycustom;

import android.content.Context;

import com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.MultiPhotoPickerActivity;
import com.minebex.collagemaker.picturecollage.util.LocaleHelper;

public class MyMultiPhotoPickerActivity extends MultiPhotoPickerActivity {
    @Override
    protected void onPreInit() {

    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(LocaleHelper.applySavedLanguage(newBase));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


}
