/*
 * Runs the home screen. It shows a random background and pages through .jpg files from the public
 * DCIM/Camera folder. Button taps go to the camera, a system image picker, the gallery, or a popup
 * menu of app actions. A picked or shared image is resolved to a file path and passed to
 * openEditor, which starts PhotoLibActivity with that file and a fresh timestamped output file.
 * photoFiles is filled in onCreate and read by the inner pager adapter, which is only created when
 * that list is non-empty.
 */
package com.minebex.collagemaker.picturecollage.mirrorphoto.photolib;

import android.view.Gravity;
import android.content.Intent;
import android.content.res.TypedArray;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.MenuItem;
import android.view.View;
import android.widget.PopupMenu;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.minebex.collagemaker.picturecollage.R;
import com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.support.AppActions;
import com.minebex.collagemaker.picturecollage.util.MediaUtils;
import com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.support.ImageHelper;
import com.minebex.collagemaker.picturecollage.mirrorphoto.photolib.fullscreen.FullPhotoFragment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class Home2BaseActivity extends FragmentActivity implements PopupMenu.OnMenuItemClickListener {
   /**
    * Written by onBackPressed and cleared by the delayed runnable it posts; both run on the main
    * thread.
    */
   protected boolean backPressedOnce;
   /**
    * Raw list: the adapter casts each element to File, so only File objects may be put in it.
    */
   protected List photoFiles;
   private PopupMenu giftMenu;
   private PhotoPagerAdapter pagerAdapter;
   private ViewPager photosPager;

   /**
    * Being an inner class, it reads the activity's photoFiles directly, so the page count and the
    * items follow that list.
    */
   class PhotoPagerAdapter extends FragmentStatePagerAdapter implements ViewPager.OnPageChangeListener {
      public PhotoPagerAdapter(FragmentManager fragmentManager) {
         super(fragmentManager);
      }

      @Override
      public Fragment getItem(int position) {
         // A new fragment is made for each position; the state pager adapter may destroy these
         // fragments and build them again as the user pages.
         return FullPhotoFragment.newInstance((File)photoFiles.get(position));
      }

      @Override
      public int getCount() {
         return photoFiles.size();
      }

      @Override
      public int getItemPosition(Object object) {
         ((FullPhotoFragment)object).loadPhoto();
         return super.getItemPosition(object);
      }

      @Override
      public void onPageScrollStateChanged(int state) {
      }

      @Override
      public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
      }

      @Override
      public void onPageSelected(int position) {
      }
   }

   protected void openCamera() {
      Intent intent = new Intent(Home2BaseActivity.this, PhotoEditorBaseActivity.class);
      Home2BaseActivity.this.startActivity(intent);
   }

   public void openEditor(File file) {
      // A null file is ignored, for example when a picked Uri could not be resolved to a path.
      if(file != null) {
         Intent intent = new Intent(Home2BaseActivity.this, PhotoLibActivity.class);
         intent.putExtra("INTENT_FILES", new File[]{file});
         // The output is a new file named with the current timestamp plus .jpg in ImageHelper's
         // root folder; the chosen file goes in as a one-element array.
         intent.putExtra("INTENT_FILE", new File(ImageHelper.getCachedInstance().getRootFolder(), ImageHelper.currentTimestamp() + ".jpg"));
         Home2BaseActivity.this.startActivity(intent);
      }

   }

   protected void pickImage() {
      Intent intent = new Intent();
      intent.setType("image/*");
      intent.setAction("android.intent.action.GET_CONTENT");
      // Request code 101 is the value onActivityResult checks to handle the chosen image.
      Home2BaseActivity.this.startActivityForResult(Intent.createChooser(intent, "Select Photo"), 101);
   }

   protected void openGallery(Uri uri) {
      Intent intent = new Intent(Home2BaseActivity.this, GalleryActivity.class);
      // With a null Uri, as from the more button, the gallery opens without a file. Otherwise the
      // Uri's path is passed as a File.
      if(uri != null) {
         intent.putExtra("INTENT_FILE", new File(uri.getPath()));
      }

      Home2BaseActivity.this.startActivity(intent);
   }

   protected List loadPhotoFiles() {
      // Files come from ImageHelper.listImageFiles filtered by .jpg. A null result just leaves the
      // list empty, so this method never returns null.
      File cameraDir = Environment.getExternalStoragePublicDirectory("/DCIM/Camera/");
      ArrayList result = new ArrayList();
      List files = ImageHelper.listImageFiles(cameraDir, ".jpg");
      if(files != null) {
         result.addAll(files);
      }

      return result;
   }

   @Override
   protected void onActivityResult(int requestCode, int resultCode, Intent data) {
      // -1 is Activity.RESULT_OK, so cancelled picks return before data is read.
      if(resultCode != -1) {
         return;
      }

      if(requestCode == 101) {
         Uri uri = data.getData();
         File file = null;
         // If the Uri cannot be turned into a path, file stays null and openEditor does nothing. A
         // missing Uri also shows a centered error toast first.
         if(uri != null) {
            String path = MediaUtils.getFilePathFromUri(Home2BaseActivity.this, uri);
            if(path != null) {
               file = new File(path);
            }
         } else {
            ImageHelper.showCenteredToast(Home2BaseActivity.this, "Error: Uri is empty, Please email us to fix it");
         }

         this.openEditor(file);
      }

   }

   // A second press within two seconds exits.
   @Override
   public void onBackPressed() {
      // The first press only sets the flag and shows a centered toast; the system back action runs
      // only when a press comes while the flag is still set.
      if(this.backPressedOnce) {
         super.onBackPressed();
      } else {
         this.backPressedOnce = true;
         Toast toast = Toast.makeText(this, R.string.str_twice_to_exit, Toast.LENGTH_SHORT);
         toast.setGravity(Gravity.CENTER, 0, 0);
         toast.show();
         (new Handler()).postDelayed(new Runnable() {
            @Override
            public void run() {
               Home2BaseActivity.this.backPressedOnce = false;
            }
         }, 2000L);
      }
   }

   /**
    * Layout click handler: each of the four home button ids maps to one action, and any other id
    * does nothing.
    */
   public void onClick(View view) {
      int id = view.getId();
      if(id == R.id.bt_home_camera) {
         this.openCamera();
      } else if(id == R.id.bt_home_gallery) {
         this.pickImage();
      } else if(id == R.id.bt_home_more) {
         this.openGallery((Uri)null);
      } else if(id == R.id.bt_home_gift) {
         this.giftMenu.show();
      }

   }

   @Override
   protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      this.setContentView(R.layout.activity_home2);
      // The returned instance is discarded; the call runs before openEditor reads
      // ImageHelper.getCachedInstance.
      ImageHelper.getInstance(this);
      RelativeLayout homeLayout = (RelativeLayout)this.findViewById(R.id.home_rl);
      TypedArray backgrounds = this.getResources().obtainTypedArray(R.array.bgImages);
      // nextInt(length) gives an index from 0 to length-1, so each launch can show a different
      // entry of bgImages.
      homeLayout.setBackgroundResource(backgrounds.getResourceId((new Random()).nextInt(backgrounds.length()), -1));
      this.photoFiles = this.loadPhotoFiles();
      // With no photos, photosPager and pagerAdapter stay null and the pager view keeps its layout
      // visibility.
      if(this.photoFiles != null && this.photoFiles.size() > 0) {
         this.findViewById(R.id.photos_pager).setVisibility(View.VISIBLE);
         this.photosPager = (ViewPager)this.findViewById(R.id.photos_pager);
         this.pagerAdapter = new PhotoPagerAdapter(this.getSupportFragmentManager());
         this.photosPager.setAdapter(this.pagerAdapter);
         // Math.random is in [0,1), so with 5 files the start page is 0 to 4 and never out of
         // range.
         int startPosition = (int)(Math.random() * (double)this.photoFiles.size());
         this.photosPager.setCurrentItem(startPosition);
      }

      // The menu is anchored to the gift button, and taps on its items come back to
      // onMenuItemClick.
      this.giftMenu = new PopupMenu(this, this.findViewById(R.id.bt_home_gift));
      this.giftMenu.inflate(R.menu.activity_main_popup);
      this.giftMenu.setOnMenuItemClickListener(this);
      // Opens an image shared from another app.
      Intent intent = this.getIntent();
      // Only a SEND action whose MIME type contains image/ enters this block; any other launch
      // skips it.
      if(intent != null && intent.getAction() != null && "android.intent.action.SEND".equals(intent.getAction()) && intent.getType() != null && intent.getType().indexOf("image/") != -1) {
         // Any exception while resolving the shared image is caught and dropped, and the home
         // screen stays open.
         try {
            Uri uri = intent.getData();
            File file = null;
            if(uri != null) {
               String dataPath = MediaUtils.getFilePathFromUri(this, uri);
               if(dataPath != null) {
                  file = new File(dataPath);
               }
            }

            // If the data Uri gave no path, the first ClipData item is tried. getClipData needs
            // API 16 (Jelly Bean), hence the version check.
            if(file == null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN && intent.getClipData() != null) {
               String path = MediaUtils.getFilePathFromUri(this, intent.getClipData().getItemAt(0).getUri());
               if(path != null) {
                  file = new File(path);
               }
            }

            if(file != null) {
               this.openEditor(file);
            }
         } catch (Exception ignored) {
         }
      }

   }

   @Override
   public void onDestroy() {
      super.onDestroy();
   }

   @Override
   public boolean onMenuItemClick(MenuItem item) {
      // Rate is matched by the outer else. Contact, share and more apps each map to one AppActions
      // call, and unknown ids do nothing. The method returns true in every case, marking the click
      // as handled.
      int itemId = item.getItemId();
      if(itemId != R.id.btn_rate) {
         if(itemId == R.id.btn_contact) {
            AppActions.contactUs(this);
         } else if(itemId == R.id.btn_share) {
            AppActions.shareApp(this);
         } else if(itemId == R.id.btn_more_apps) {
            AppActions.moreApps(this);
         }
      } else {
         AppActions.rateApp(this);
      }

      return true;
   }
}
