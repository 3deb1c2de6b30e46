/*
 * Camera screen that plugs MirrorCameraPresenter in as its helper and shows camera_r1_btn, the
 * control that presenter answers by opening the mirror effect list.
 */
package com.minebex.collagemaker.picturecollage.mirrorphoto.mirrorphoto;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.minebex.collagemaker.picturecollage.R;
import com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.CameraBaseActivity;
import com.minebex.collagemaker.picturecollage.mirrorphoto.mirrorphoto.presenter.MirrorCameraPresenter;
import com.minebex.collagemaker.picturecollage.util.LocaleHelper;

public class MirrorCameraActivity extends CameraBaseActivity {

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(LocaleHelper.applySavedLanguage(newBase));
    }

	@Override
	protected void createHelper() {
		helper = new MirrorCameraPresenter(this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// This lookup runs after super.onCreate, which has to have set the layout, or findViewById
		// returns null here.
		View cameraR1Btn = findViewById(R.id.camera_r1_btn);
		cameraR1Btn.setVisibility(View.VISIBLE);
	}
}
