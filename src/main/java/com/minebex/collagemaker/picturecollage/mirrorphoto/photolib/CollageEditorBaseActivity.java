/*
 * Sets up the collage editor screen in two ways: it wraps its base context with the saved
 * language, and it hands the base class a CollageMenuHelper as its editor helper.
 */
package com.minebex.collagemaker.picturecollage.mirrorphoto.photolib;

import android.content.Context;

import com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.CollageEditorActivity;
import com.minebex.collagemaker.picturecollage.mirrorphoto.photolib.helpers.collage.CollageMenuHelper;
import com.minebex.collagemaker.picturecollage.util.LocaleHelper;

public class CollageEditorBaseActivity extends CollageEditorActivity {
   @Override
   protected void attachBaseContext(Context context) {
      // attachBaseContext runs before onCreate, so every resource this activity loads already uses
      // the saved locale.
      super.attachBaseContext(LocaleHelper.applySavedLanguage(context));
   }

   @Override
   protected void createEditorHelper() {
      this.editorHelper = new CollageMenuHelper(this);
   }

   @Override
   public void onDestroy() {
      super.onDestroy();
   }
}
