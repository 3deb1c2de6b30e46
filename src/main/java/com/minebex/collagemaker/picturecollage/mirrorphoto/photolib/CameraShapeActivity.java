/*
 * Plugs a CameraSettingsAltHelper into BasicCameraActivity through the createHelper hook and lets
 * MediaUtils.configureActivity handle window setup. The base decides when these hooks run, and
 * onDestroy adds nothing.
 */
package com.minebex.collagemaker.picturecollage.mirrorphoto.photolib;

import com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.BasicCameraActivity;
import com.minebex.collagemaker.picturecollage.mirrorphoto.photolib.helpers.CameraSettingsAltHelper;
import com.minebex.collagemaker.picturecollage.util.MediaUtils;

public class CameraShapeActivity extends BasicCameraActivity {
   @Override
   protected void createHelper() {
      this.helper = new CameraSettingsAltHelper(this);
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
