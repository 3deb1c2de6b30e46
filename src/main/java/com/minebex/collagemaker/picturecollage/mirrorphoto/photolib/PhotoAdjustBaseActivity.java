/*
 * Uses PhotoAdjustActivity unchanged; its only override, onDestroy, just calls the base.
 */
package com.minebex.collagemaker.picturecollage.mirrorphoto.photolib;

import com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.PhotoAdjustActivity;

public class PhotoAdjustBaseActivity extends PhotoAdjustActivity {
   @Override
   public void onDestroy() {
      super.onDestroy();
   }
}
