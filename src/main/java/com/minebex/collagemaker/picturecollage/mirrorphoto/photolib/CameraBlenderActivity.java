/*
 * Plugs a CameraSettingsHelper into HelperCameraActivity through the createHelper hook and lets
 * MediaUtils.configureActivity handle window setup. The base decides when these hooks run, and
 * onDestroy adds nothing.
 */
package com.minebex.collagemaker.picturecollage.mirrorphoto.photolib;

import com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.HelperCameraActivity;
import com.minebex.collagemaker.picturecollage.mirrorphoto.photolib.helpers.CameraSettingsHelper;
import com.minebex.collagemaker.picturecollage.util.MediaUtils;

public class CameraBlenderActivity extends HelperCameraActivity {
   @Override
   protected void createHelper() {
      this.helper = new CameraSettingsHelper(this);
   }

   @Override
   public void onDestroy() {
      super.onDestroy();
   }

   @Override
   protected void setupWindow() {
      MediaUtils.configureActivity(this);
   }
}
