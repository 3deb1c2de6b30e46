/*
 * Sets up the filter editor screen in two ways: it wraps its base context with the saved language,
 * and it gives the base class a BlenderHelper as its editor helper.
 */
package com.minebex.collagemaker.picturecollage.mirrorphoto.photolib;

import android.content.Context;

import com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.FilterEditorActivity;
import com.minebex.collagemaker.picturecollage.mirrorphoto.photolib.helpers.BlenderHelper;
import com.minebex.collagemaker.picturecollage.util.LocaleHelper;

public class FiltersEditorBaseActivity extends FilterEditorActivity {
   @Override
   protected void attachBaseContext(Context context) {
      // attachBaseContext runs before onCreate, so every string and layout this activity loads
      // uses the saved locale.
      super.attachBaseContext(LocaleHelper.applySavedLanguage(context));
   }

   @Override
   protected void createEditorHelper() {
      this.editorHelper = new BlenderHelper(this);
   }

   @Override
   public void onDestroy() {
      super.onDestroy();
   }
}
