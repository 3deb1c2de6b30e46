/*
 * Extends the core photo viewer with three editing routes. Adjust hands the current photo's
 * content Uri to an external photo editor under request code 3. Mirror and shape start this app's
 * editors with a file for the current photo under request code 1. When request 3 returns OK with
 * data, the editor's result path is passed to ImageSaver. Each route first records its analytics
 * events.
 */
package com.minebex.collagemaker.picturecollage.mirrorphoto.photolib;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.fenrofen.photosdk.utils.FenroFenUtils;
import com.fenrofen.photosdk.utils.FileUtil;
import com.minebex.collagemaker.picturecollage.helper.EventTracker;
import com.minebex.collagemaker.picturecollage.imagesavelib.ImageSaver;
import com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.MyPhotoActivity;
import com.minebex.collagemaker.picturecollage.mirrorphoto.mirrorphoto.MirrorEditorActivity;
import com.minebex.collagemaker.picturecollage.mycustom.MyPhotoShapeBaseActivity;
import com.minebex.collagemaker.picturecollage.util.LocaleHelper;
import com.minebex.collagemaker.picturecollage.util.MediaUtils;

import java.io.File;

public class MyPhotoEditorActivity extends MyPhotoActivity {
   private void initAds() {
      // setupAds has an empty body, so this call adds no work to onCreate.
      this.setupAds();
   }

   private void setupAds() {
   }

   @Override
   protected void attachBaseContext(Context context) {
      super.attachBaseContext(LocaleHelper.applySavedLanguage(context));
   }

   @Override
   protected void openAdjust() {
      EventTracker.trackSingleEvent("CREATIVE_EDIT_CLICK_ADJUST");
      EventTracker.trackSingleEvent("SCREEN_PHOTO_EDITOR_SDK");
      // Request code 3 is the value onActivityResult checks before it saves the edited image.
      MediaUtils.showPhotoEditor(this, this.currentPhoto.getContentUri(), 3);
   }

   @Override
   public void onActivityResult(int requestCode, int resultCode, Intent data) {
      // The base handles its results first. Only request 3 with RESULT_OK (-1) and non-null data
      // goes on to be saved here.
      super.onActivityResult(requestCode, resultCode, data);
      if(requestCode == 3 && resultCode == -1 && data != null) {
         // The external editor's result Uri is read from data and turned into a string before it
         // is given to ImageSaver.
         ImageSaver.saveImage(this, "", FenroFenUtils.getIMGLYPhotoResultPathUri(this, data, false).toString(), 19998);
      }
   }

   @Override
   protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      this.initAds();
   }

   @Override
   public void onDestroy() {
      super.onDestroy();
   }

   // The editors read INTENT_FILE / INTENT_FILES as files: the photo's own file in the app folder.
   private File currentFile() {
      // The path joins FileUtil's root folder with the photo's display name, so it names the right
      // file only when the photo's name matches a file in that folder.
      return new File(FileUtil.getRootFolder(), this.currentPhoto.getDisplayName());
   }

   @Override
   protected void openEdit() {
      EventTracker.trackSingleEvent("CREATIVE_EDIT_CLICK_MIRROR");
      Intent intent = new Intent(this, MirrorEditorActivity.class);
      // INTENT_FILE and INTENT_FILES both point at the same photo file, and INTENT_DONE_TO_FINISH
      // is set to true.
      intent.putExtra("INTENT_FILE", this.currentFile());
      intent.putExtra("INTENT_DONE_TO_FINISH", true);
      intent.putExtra("INTENT_FILES", new File[]{this.currentFile()});
      // This class does not check request code 1 in onActivityResult, so only the base sees that
      // result.
      this.startActivityForResult(intent, 1);
   }

   @Override
   protected void openShapeEdit() {
      EventTracker.trackSingleEvent("CREATIVE_EDIT_CLICK_SHAPE");
      Intent intent = new Intent(this, MyPhotoShapeBaseActivity.class);
      // Same extras as the mirror route, so either editor receives the photo in the same form.
      intent.putExtra("INTENT_FILE", this.currentFile());
      intent.putExtra("INTENT_DONE_TO_FINISH", true);
      intent.putExtra("INTENT_FILES", new File[]{this.currentFile()});
      this.startActivityForResult(intent, 1);
   }
}
