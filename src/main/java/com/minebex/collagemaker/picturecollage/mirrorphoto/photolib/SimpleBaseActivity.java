/*
 * Fills the core camera settings screen's setupPreferences hook with MediaUtils.configureActivity;
 * all other behaviour comes from the base.
 */
package com.minebex.collagemaker.picturecollage.mirrorphoto.photolib;

import com.minebex.collagemaker.picturecollage.util.MediaUtils;

public class SimpleBaseActivity extends com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.CameraSettingsActivity {
   @Override
   protected void setupPreferences() {
      MediaUtils.configureActivity(this);
   }
}
