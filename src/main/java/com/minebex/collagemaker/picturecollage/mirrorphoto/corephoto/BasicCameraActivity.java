/*
 * Camera screen that plugs a ShapeHelper into the shared camera base; its onCreate only defers to
 * the base class.
 */
package com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto;

import android.os.Bundle;

import com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.helper.ShapeHelper;

public class BasicCameraActivity extends CameraBaseActivity {
	@Override
	protected void createHelper() {
		this.helper = new ShapeHelper(this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
}
