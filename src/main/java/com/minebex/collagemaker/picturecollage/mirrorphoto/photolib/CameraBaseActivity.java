/*
 * Adapts the core camera activity by handing it a CameraGalleryHelper when it asks for a helper
 * and by sending window setup to MediaUtils.configureActivity; onDestroy only calls the base.
 */
package com.minebex.collagemaker.picturecollage.mirrorphoto.photolib;

import com.minebex.collagemaker.picturecollage.mirrorphoto.photolib.helpers.CameraGalleryHelper;
import com.minebex.collagemaker.picturecollage.util.MediaUtils;

public class CameraBaseActivity extends com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.CameraBaseActivity {
   @Override
   protected void createHelper() {
      this.helper = new CameraGalleryHelper(this);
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
