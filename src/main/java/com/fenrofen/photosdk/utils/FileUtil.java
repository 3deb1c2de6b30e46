/*
 * Renders a PuzzleView to a bitmap and saves bitmaps as JPEG under DCIM/FOLDER_SDK. From Android
 * 10 on, saving goes through MediaStore with a relative path. Earlier versions write a plain file,
 * which addImageToGallery then registers. The remaining helpers build timestamp names, give the
 * legacy folder path, or delete a file through the FileProvider.
 */
package com.fenrofen.photosdk.utils;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;

import com.fenrofen.photosdk.R;
import com.fenrofen.photosdk.features.puzzle.PuzzleView;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class FileUtil {
  public static final String FOLDER_SDK = "MineBex New Pro";

  public static String getRootFolder() {
    File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
    return dir.getAbsolutePath().concat("/").concat(FOLDER_SDK);
  }

  public static String getTimeStamp() {
    return (System.currentTimeMillis() + "");
  }

  public static String getVideoName() {
    // The timestamp has one-second resolution, so two names made in the same second are identical.
    String timeStamp = new SimpleDateFormat("yyMMdd_HHmmss", Locale.ENGLISH).format(new Date());
    return "Video_" + timeStamp + ".mp4";
  }


  public static Bitmap createBitmap(PuzzleView puzzleView, int outWidth) {

    puzzleView.clearHandling();

    puzzleView.invalidate();

    // Height keeps the view's aspect ratio. For example, a 1000x800 view with outWidth 500 gives
    // ratio 1.25, outHeight 400 and a canvas scale of 0.5, so the view draws at half size.
    float ratio = (float) puzzleView.getWidth() / puzzleView.getHeight();
    int outHeight = (int) (outWidth / ratio);
    Bitmap b = Bitmap.createBitmap(outWidth, outHeight, Bitmap.Config.ARGB_8888);
    Canvas canvas = new Canvas(b);
    float scale = (float) outWidth / puzzleView.getWidth();
    canvas.scale(scale, scale);

    puzzleView.draw(canvas);
    return b;
  }

  public static Bitmap createBitmap(PuzzleView puzzleView) {

    puzzleView.clearHandling();
    puzzleView.invalidate();
    // Renders at the view's current pixel size, so the view must already be laid out. A zero width
    // or height makes Bitmap.createBitmap throw.
    Bitmap b = Bitmap.createBitmap(puzzleView.getWidth(), puzzleView.getHeight(), Bitmap.Config.ARGB_8888);
    Canvas canvas = new Canvas(b);

    puzzleView.draw(canvas);
    return b;
  }

  public static void deleteFile(Context context, File file) {
    // The file must lie in a path the FileProvider shares, and the delete is passed through the
    // content resolver to that provider.
    Uri uri = FileProvider.getUriForFile(context, context.getString(R.string.file_provider_authority), file);
    context.getContentResolver().delete(uri, null, null);
  }

  public static Uri saveImageToStorage(Context context, Bitmap bitmap) throws FileNotFoundException {
    long imageId = System.currentTimeMillis();
    String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.ENGLISH).format(new Date());
    String fileName = timeStamp + ".jpg";
    Uri uri = null;

    // From Android 10 on, the image is created through MediaStore under RELATIVE_PATH. Older
    // versions write directly into the public DCIM folder.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
      ContentValues values = new ContentValues();
      String relativePath = Environment.DIRECTORY_DCIM.concat("/").concat(FOLDER_SDK);
      values.put(MediaStore.Images.Media.DISPLAY_NAME, fileName);
      values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
      values.put(MediaStore.Images.Media.DATE_TAKEN, System.currentTimeMillis());
      values.put(MediaStore.Images.Media.RELATIVE_PATH, relativePath);

      ContentResolver cr = context.getContentResolver();
      uri = cr.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
      OutputStream fOut = cr.openOutputStream(uri);
      // Quality 100 is the maximum, and since JPEG has no alpha channel, transparent pixels are
      // not kept.
      bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fOut);
      try {
        fOut.close();
      } catch (IOException e) {
        e.printStackTrace();
      }

    } else {
      String rootFodler = getRootFolder();
      File dirFile = new File(rootFodler);
      if (!dirFile.exists()) {
        dirFile.mkdirs();
      }
      File file = new File(rootFodler, fileName);
      FileOutputStream out = new FileOutputStream(file);
      bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
      try {
        out.flush();
        out.close();
      } catch (IOException e) {
        e.printStackTrace();
      }
      // Legacy files are registered in the media store separately, and the URI from that insert is
      // returned.
      uri = addImageToGallery(imageId, file.getPath(), context);
    }
    return uri;
  }

  public static Uri addImageToGallery(long imageId, String filepath, Context context) {
    ContentValues values = new ContentValues();
    // _ID is the save time in milliseconds, while DATE_ADDED is given in seconds.
    values.put(MediaStore.Images.Media._ID, imageId);
    values.put(MediaStore.Images.Media.DATE_ADDED, System.currentTimeMillis() / 1000);
    // The MIME type follows the extension: a .png path in any letter case gives image/png, and
    // anything else gives image/jpeg.
    values.put(MediaStore.Images.Media.MIME_TYPE,
        filepath.toLowerCase(Locale.ENGLISH).endsWith(".png") ? "image/png" : "image/jpeg");
    values.put(MediaStore.Images.ImageColumns.DATA, filepath);
    ContentResolver cr = context.getContentResolver();
    return cr.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
  }


}
