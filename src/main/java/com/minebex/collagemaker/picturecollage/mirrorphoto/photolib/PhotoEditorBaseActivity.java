/*
 * Fits the core self-timer camera screen with a CameraModeHelper through createHelper and lets
 * MediaUtils.configureActivity set up the window when the base asks; onDestroy adds nothing.
 */
package com.minebex.collagemaker.picturecollage.mirrorphoto.photolib;

import com.minebex.collagemaker.picturecollage.mirrorphoto.photolib.helpers.CameraModeHelper;
import com.minebex.collagemaker.picturecollage.util.MediaUtils;

public class PhotoEditorBaseActivity extends com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.SelfTimerCameraActivity {
   @Override
   protected void createHelper() {
      this.helper = new CameraModeHelper(this);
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
