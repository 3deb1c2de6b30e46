/*
 * Camera screen using CollageCameraHelper. After the base screen is created, it shows the
 * self-timer button and hides the flash and resolution buttons.
 */
package com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto;

import android.os.Bundle;
import android.view.View;

import com.minebex.collagemaker.picturecollage.R;
import com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.helper.CollageCameraHelper;

public class SelfTimerCameraActivity extends CameraBaseActivity {


	@Override
	protected void createHelper() {
		this.helper = new CollageCameraHelper(this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		findViewById(R.id.self_timer_btn).setVisibility(View.VISIBLE);
		findViewById(R.id.flash_mode_btn).setVisibility(View.GONE);
		findViewById(R.id.camera_resolution_btn).setVisibility(View.GONE);
	}

	/**
	 * Left empty, so this screen takes no action in this hook.
	 */
	public void onCameraReady() {

	}
}
