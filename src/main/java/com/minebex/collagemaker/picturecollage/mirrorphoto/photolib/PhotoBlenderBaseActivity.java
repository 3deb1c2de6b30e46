/*
 * Gives PhotoBlenderActivity a PhotoBlenderGalleryHelper as its editorHelper when the base calls
 * createEditorHelper; everything else comes from the base.
 */
package com.minebex.collagemaker.picturecollage.mirrorphoto.photolib;

import com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.PhotoBlenderActivity;
import com.minebex.collagemaker.picturecollage.mirrorphoto.photolib.helpers.PhotoBlenderGalleryHelper;

public class PhotoBlenderBaseActivity extends PhotoBlenderActivity {
   @Override
   protected void createEditorHelper() {
      this.editorHelper = new PhotoBlenderGalleryHelper(this);
   }

   @Override
   public void onDestroy() {
      super.onDestroy();
   }
}
