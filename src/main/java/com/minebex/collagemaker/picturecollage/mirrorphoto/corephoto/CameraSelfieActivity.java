/*
 * Selfie camera screen that wraps its base context with the saved language and installs a
 * BlenderCameraHelper2, calling updateOperation on it right after it is built.
 */
package com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto;

import android.content.Context;
import android.os.Bundle;

import com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.helper.BlenderCameraHelper2;
import com.minebex.collagemaker.picturecollage.util.LocaleHelper;

public class CameraSelfieActivity extends CameraSelfieBaseActivity {

    protected void attachBaseContext(Context context) {
        super.attachBaseContext(LocaleHelper.applySavedLanguage(context));
    }

    /**
     * The base onCreate calls this after it has set the selfie layout.
     */
    protected void createHelper() {
        this.helper = new BlenderCameraHelper2(this);
        ((BlenderCameraHelper2) this.helper).updateOperation();
    }

    protected void onCreate(Bundle bundle) {
        getIntent().getData();
        super.onCreate(bundle);
    }
}
