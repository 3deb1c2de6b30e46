/*
 * Camera screen whose only change to the base is supplying a BlenderCameraHelper.
 */
package com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto;

import com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.helper.BlenderCameraHelper;

public class HelperCameraActivity extends CameraBaseActivity {


	@Override
	protected void createHelper() {
		this.helper = new BlenderCameraHelper(this);
	}
}
