/*
 * Bitmap and file utilities for the photo editor: flipping, rotating by EXIF tag or by a rough
 * angle, loading from files and assets, listing saved images, and writing JPEGs followed by a
 * media-scanner broadcast. The static methods need no setup. The instance methods use the Context
 * captured by the lazily created singleton, so getInstance must run before them. getInstance also
 * initializes PreferenceStore, which ties the two singletons together.
 */
package com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.support;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.Toast;

import com.fenrofen.photosdk.utils.FileUtil;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.minebex.collagemaker.picturecollage.util.MediaUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class ImageHelper {
    private static ImageHelper instance;

    /**
     * Context from the first getInstance call, used for broadcasts, asset access and package
     * lookups by the instance methods.
     */
    private Context context;

    private ImageHelper(Context context) {
        this.context = context;
    }

    public static int dpToPx(Context context, int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    /**
     * Direction 1 mirrors top-to-bottom and 2 mirrors left-to-right. Any other value returns the
     * same Bitmap object, not a copy. A flip produces a new bitmap and leaves the source
     * unrecycled.
     */
    public static Bitmap flipBitmap(Bitmap bitmap, int d) {
        Matrix m = new Matrix();
        switch (d) {
            case 1: {
                //Vertical
                m.preScale(1, -1);
                break;
            }
            case 2: {
                //Horizontal
                m.preScale(-1, 1);
                break;
            }
            default: {
                return bitmap;
            }
        }

        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), m, true);
    }

    public static String getAppName(Context context) {
        Resources res = context.getResources();
        // getIdentifier returns 0 when no string named app_name exists, and getText(0) then throws
        // Resources.NotFoundException.
        int stringId = res.getIdentifier("app_name", "string", context.getPackageName());
        CharSequence result = res.getText(stringId);
        return result.toString();
    }

    /**
     * Returns null until getInstance has succeeded once.
     */
    public static ImageHelper getCachedInstance() {
        return instance;
    }

    public static PackageInfo getAppPackageInfo(Context context) {
        PackageManager pm = context.getPackageManager();
        try {
            PackageInfo pi = pm.getPackageInfo(context.getPackageName(), 0);
            return pi;
        } catch (PackageManager.NameNotFoundException e) {
            // When the lookup fails, a blank PackageInfo with an empty packageName is returned so
            // callers never receive null.
            PackageInfo dummy = new PackageInfo();
            dummy.packageName = "";
            return dummy;
        }
    }

    public static String currentTimestamp() {
        return String.valueOf(System.currentTimeMillis());
    }

    /**
     * Double-checked locking creates the singleton once, so only the first Context passed is kept
     * and later ones are ignored. PreferenceStore.initInstance runs on every call and is itself
     * idempotent. Any exception yields null instead of propagating.
     */
    public static ImageHelper getInstance(Context context) {
        try {
            if (instance == null) {
                synchronized (ImageHelper.class) {
                    if (instance == null) {
                        instance = new ImageHelper(context);
                    }
                }
            }
            PreferenceStore.initInstance(context);
            return instance;
        } catch (Exception ex) {
            return null;
        }
    }

    public static Bitmap loadRotatedBitmap(String path, int sampleSize) {
        Bitmap bitmap = ImageLoader.getInstance().loadImageSync("file://" + path);
        int orientation = 0;

        if (path != null) {
            try {
                ExifInterface exif = new ExifInterface(path);
                orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
                // Only the three pure rotation tags map to degrees. Normal, flipped, transposed or
                // unknown tags all fall to 0, which means no rotation.
                switch (orientation) {
                    case ExifInterface.ORIENTATION_ROTATE_90:
                        orientation = 90;
                        break;
                    case ExifInterface.ORIENTATION_ROTATE_180:
                        orientation = 180;
                        break;
                    case ExifInterface.ORIENTATION_ROTATE_270:
                        orientation = 270;
                        break;
                    default:
                        orientation = 0;
                        break;
                }
            } catch (Exception e) {
                // orientation stays 0 when the EXIF data can't be read
            }
        }

        return rotateBitmap(bitmap, orientation);
    }

    public static Bitmap loadScaledBitmap(String path, int reqWidth, int reqHeight) {
        // First decode with inJustDecodeBounds=true to check dimensions
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);

        int halfHeight = options.outHeight;
        int halfWidth = options.outWidth;

        // Halve the dimensions until the pixel count is at most twice the requested area.
        int sampleSize = 1;
        // Halves both dimensions until width times height is at most twice the requested area.
        // Example: a 4000x3000 file with a 1000x1000 request gives 12,000,000, then 3,000,000 at
        // 2000x1500, then 750,000 at 1000x750, so sampleSize ends at 4. A failed bounds decode
        // leaves -1 for both, whose product 1 skips the loop.
        while (halfHeight * halfWidth > reqWidth * 2 * reqHeight) {
            sampleSize *= 2;
            halfHeight /= 2;
            halfWidth /= 2;
        }

        return loadRotatedBitmap(path, sampleSize);
    }

    public static List<File> listImageFiles(final File file, String prefix) {
        boolean b = file.exists();
        List<File> files = new ArrayList<>();
        if (b && file.listFiles() != null) {
            if (file.listFiles().length > 0) {
                // The filter is a case-sensitive suffix check without a dot, so ".PNG" files are
                // skipped. The result of Arrays.asList is fixed-size, so callers cannot add to or
                // remove from it.
                files = Arrays.asList(file.listFiles(new FilenameFilter() {
                    @Override
                    public boolean accept(File dir, String name) {
                        return name.endsWith("png") || name.endsWith("jpg");
                    }
                }));
                if (files != null && files.size() > 0) {
                    // Reverse natural File order sorts by pathname descending, so within one
                    // folder names that sort later come first.
                    Collections.sort(files, Collections.<File>reverseOrder());
                }
            }
        }
        return files;
    }

    /**
     * Returns the input object unchanged when it is null or the angle is 0. Otherwise createBitmap
     * with the rotation matrix builds a new bitmap whose width and height swap for 90 and 270.
     */
    private static Bitmap rotateBitmap(Bitmap bitmap, int orientation) {
        if (bitmap != null && orientation != 0) {
            Matrix matrix = new Matrix();
            matrix.postRotate(orientation);
            Bitmap tempBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
            bitmap = tempBitmap;
        }

        return bitmap;
    }

    /**
     * Snaps an arbitrary angle to a quarter turn: (45,135) gives 90, [135,225) gives 180,
     * [225,315) gives 270, and everything else gives 0. Example: 100 gives 90, exactly 45 gives 0,
     * 350 gives 0, and any negative angle gives 0.
     */
    public static Bitmap rotateBitmapByDegrees(Bitmap bitmap, int degree) {
        int orientation = 0;
        if (degree > 45 && degree < 135) {
            orientation = 90;
        } else if (degree >= 135 && degree < 225) {
            orientation = 180;
        } else if (degree >= 225 && degree < 315) {
            orientation = 270;
        }
        return rotateBitmap(bitmap, orientation);
    }

    public static void showCenteredToast(Context cxt, String s) {
        Toast msg = Toast.makeText(cxt, s, Toast.LENGTH_SHORT);
        msg.setGravity(Gravity.CENTER, 0, 0);
        msg.show();
    }

    public void saveBitmap(final Bitmap saveBitmap, File pictureFile) throws IOException {
        saveBitmapWithScan(saveBitmap, pictureFile, true);
    }

    /**
     * A null bitmap writes nothing and sends no broadcast. The output is always JPEG at quality
     * 100 whatever the file's extension. The stream is closed in finally before the scan
     * broadcast, so the scanner sees the finished file.
     */
    public void saveBitmapWithScan(Bitmap saveBitmap, File pictureFile, boolean scan) throws IOException {
        if (saveBitmap != null) {
            FileOutputStream fos = new FileOutputStream(pictureFile);
            try {
                saveBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                fos.flush();
            } finally {
                fos.close();
            }
            if (scan) {
                Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                mediaScanIntent.setData(Uri.fromFile(pictureFile));
                // The broadcast needs the Context from getInstance and asks the media scanner to
                // index the new file so galleries show it.
                context.sendBroadcast(mediaScanIntent);
            }
        }
    }

    public File getRootFolder() {
        // mkdir creates only the last path segment, so a missing parent leaves the folder absent.
        // Its result is not checked.
        File folder = new File(FileUtil.getRootFolder());
        if (!folder.exists()) {
            folder.mkdir();
        }
        return folder;
    }

    public boolean isPackageInstalled(String appPackage) {
        boolean installed = false;
        PackageManager pm = context.getPackageManager();
        try {
            // A NameNotFoundException is the only signal that the package is absent, which leaves
            // installed false.
            pm.getPackageInfo(appPackage, PackageManager.GET_META_DATA);
            installed = true;
        } catch (PackageManager.NameNotFoundException e) {
        }
        return installed;
    }

    public Bitmap loadAssetBitmap(String filename) {
        return loadAssetBitmapSampled(filename, 1);
    }

    public Bitmap loadAssetBitmapSampled(String filename, int sampleFactor) {
        AssetManager am = context.getAssets();
        InputStream is = null;
        // If the asset cannot be opened, the error is swallowed and is stays null.
        // BitmapFactory.decodeStream then returns null for a null stream.
        try {
            is = am.open(filename);
        } catch (Exception e) {
        }
        BitmapFactory.Options opt = new BitmapFactory.Options();
        // Assets under images/stickers are decoded at three times the requested sample factor, so
        // stickers load smaller than other assets.
        if (filename.startsWith("images/stickers")) {
            opt.inSampleSize = sampleFactor * 3;
        } else {
            opt.inSampleSize = sampleFactor;
        }
        try {
            return BitmapFactory.decodeStream(is, null, opt);
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                }
            }
        }
    }

    public String saveBitmapAndGetPath(Activity activity, final Bitmap saveBitmap, File pictureFile) throws IOException {
        // Works on a fresh File for the same absolute path, which can be swapped for a camera file
        // below.
        File f = new File(pictureFile.getAbsolutePath());
        if (saveBitmap != null) {
            if (!f.exists()) {
                // Only an exception from createNewFile switches to the path from
                // MediaUtils.createCameraFile. A false return, meaning the file appeared
                // meanwhile, keeps the original path.
                try {
                    f.createNewFile();
                } catch (Exception e) {
                    f = new File(MediaUtils.createCameraFile(activity));
                }
            }
            FileOutputStream fos = new FileOutputStream(f);
            try {
                saveBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                fos.flush();
            } finally {
                fos.close();
            }
            Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            mediaScanIntent.setData(Uri.fromFile(f));
            context.sendBroadcast(mediaScanIntent);
        }
        // The path is returned even when the bitmap is null and nothing was written.
        return f.getAbsolutePath();
    }
}
