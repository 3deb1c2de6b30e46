/*
 * Adapts CollageAddActivity in two ways: it wraps the base context with the saved language before
 * resources load, and it supplies a CollageSimpleGalleryHelper when the base asks for its editor
 * helper.
 */
package com.minebex.collagemaker.picturecollage.mirrorphoto.photolib;

import android.content.Context;

import com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.CollageAddActivity;
import com.minebex.collagemaker.picturecollage.mirrorphoto.photolib.helpers.collage.CollageSimpleGalleryHelper;
import com.minebex.collagemaker.picturecollage.util.LocaleHelper;

public class MineBexFBaseActivity extends CollageAddActivity {
   @Override
   protected void attachBaseContext(Context context) {
      super.attachBaseContext(LocaleHelper.applySavedLanguage(context));
   }

   @Override
   protected void createEditorHelper() {
      this.editorHelper = new CollageSimpleGalleryHelper(this);
   }

   @Override
   public void onDestroy() {
      super.onDestroy();
   }
}
