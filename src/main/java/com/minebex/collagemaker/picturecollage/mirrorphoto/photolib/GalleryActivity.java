/*
 * Extends the custom gallery in two ways. Choosing a photo opens MyPhotoEditorActivity with the
 * photo's position and an after-edit flag, and the camera button starts a camera activity and
 * closes the gallery. The camera button is shown again on every resume.
 */
package com.minebex.collagemaker.picturecollage.mirrorphoto.photolib;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.minebex.collagemaker.picturecollage.R;
import com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.support.ImageHelper;
import com.minebex.collagemaker.picturecollage.mycustom.MyGalleryActivity;
import com.minebex.collagemaker.picturecollage.util.LocaleHelper;

public class GalleryActivity extends MyGalleryActivity {
   @Override
   protected void attachBaseContext(Context context) {
      super.attachBaseContext(LocaleHelper.applySavedLanguage(context));
   }

   @Override
   protected void openEditor(int position, boolean isAfterEdit) {
      Intent intent = new Intent(this, MyPhotoEditorActivity.class);
      intent.putExtra("INTENT_POSITION", position);
      intent.putExtra("INTENT_IS_AFTER_EDIT", isAfterEdit);
      this.startActivity(intent);
   }

   public void onBtnClick(View view) {
      if(view.getId() == R.id.btn_gallery_camera) {
         String packageName = ImageHelper.getAppPackageInfo(this).packageName;
         Intent intent = new Intent();
         // The target class is the app's package name, a dot, and the class name held in the
         // camera_class string resource, so changing that resource changes which screen opens.
         intent.setComponent(new ComponentName(packageName, packageName + '.' + this.getString(R.string.camera_class)));
         this.startActivity(intent);
         // Finishing removes the gallery from the back stack, so backing out of the camera does
         // not come back here.
         this.finish();
      }

   }

   @Override
   public void onDestroy() {
      super.onDestroy();
   }

   @Override
   public void onResume() {
      super.onResume();
      this.findViewById(R.id.btn_gallery_camera).setVisibility(View.VISIBLE);
   }
}
