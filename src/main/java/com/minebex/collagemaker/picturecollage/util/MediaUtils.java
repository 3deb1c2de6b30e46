/*
 * Static helpers used across the app: building image file paths on external storage, and reading
 * and writing two preference stores (the default file and one named after the package). It also
 * resolves content or file Uris to filesystem paths, copies streams into files, launches share and
 * photo-editor intents, shows alert and confirm dialogs, and parses dates in several formats. The
 * class holds no state beyond two preference key constants. getFilePathFromUri chains
 * getDataColumnPath, getCacheFile, openUriInputStream and copyStreamToFile. Many methods catch
 * exceptions and print them instead of passing them on.
 */
package com.minebex.collagemaker.picturecollage.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.database.Cursor;
import android.media.MediaScannerConnection;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;
import android.widget.ImageView;
import android.widget.Toast;

import com.fenrofen.photosdk.utils.FenroFenUtils;
import com.core.adslib.sdk.openbeta.AdsTestUtils;
import com.minebex.collagemaker.picturecollage.R;
import com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.support.ImageHelper;
import com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.view.ConfirmDialog;
import com.minebex.collagemaker.picturecollage.mycustom.MyApplication;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class MediaUtils {

    /**
     * Preference key names for the overlay and blender image paths, for callers that store and
     * read those paths.
     */
    public static String overlayImagePathKey = "overlayImagePath";
    public static String blenderImagePathKey = "blenderImagePath";
    public static String getCameraImagePath(Context context) {
		String imgFileName;
		// Gives a path shaped like <external storage>/<app name>/Camera_<epoch millis>.jpg; the
		// folder is not created here, unlike createCameraFile.
		imgFileName = Environment.getExternalStorageDirectory() + File.separator + context.getString(R.string.app_name) + File.separator + "Camera_" + Calendar.getInstance().getTimeInMillis() + ".jpg";
		return  imgFileName ;
	}

	public static void saveStringPreference(Context context, String key, String value) {
		// A null key or value skips the write. commit is synchronous, so the value is on disk when
		// the method returns.
		if(key != null && value != null){
			try{
				SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(context);
				SharedPreferences.Editor editor = sharedPref.edit();
				editor.putString(key, value);
				editor.commit();
			}catch(Exception ex){
				ex.printStackTrace();
			}
		}
	}

	public static void saveBooleanPreference(Context context, String key, boolean value) {
		// A null key skips the write; the boolean is committed synchronously to the default
		// preferences file.
		if(key != null){
			try{
				SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(context);
				SharedPreferences.Editor editor = sharedPref.edit();
				editor.putBoolean(key, value);
				editor.commit();
			}catch(Exception ex){
				ex.printStackTrace();
			}
		}
	}

	public static void saveAppString(Context context, String key, String value) {
		// Writes to a private file named after the package, separate from the default file used by
		// saveStringPreference; read back with getAppString.
		SharedPreferences sharedPref = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedPref.edit();
		editor.putString(key, value);
		editor.commit();
	}

	public static void saveAppBoolean(Context context, String key, boolean value) {
        // Same package-named file as saveAppString; read back with getAppBoolean.
        SharedPreferences sharedPref = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putBoolean(key, value);
        editor.commit();
    }

	public static void shareImage(Activity activity, Uri fileUri) {

		try {
			String strAppLink = "";
			PackageInfo packageInfo = ImageHelper.getAppPackageInfo(MyApplication.getAppContext());

			// The extra text is a store listing link built from this app's package name.
			strAppLink = "https://play.google.com/store/apps/details?id=" + packageInfo.packageName;

			Intent shareIntent = new Intent(Intent.ACTION_SEND);
			shareIntent.setType("image/*");
			shareIntent.putExtra(Intent.EXTRA_STREAM, fileUri);
			shareIntent.putExtra(Intent.EXTRA_TEXT, strAppLink);
			// Request code 12 is what the activity's onActivityResult receives when the chooser
			// returns.
			activity.startActivityForResult(Intent.createChooser(shareIntent, "Share image using"), 12);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	// share photo  to instagram
	public static void shareToInstagram(Context context, File imageFile) {
		//create our uri using our File.
		Uri uri = Uri.fromFile(imageFile);
		//create the share intent.
		Intent share = new Intent(Intent.ACTION_SEND);
		//set the type
		share.setType("image/jpeg");
		//add the uri to the intent
		share.putExtra(Intent.EXTRA_STREAM, uri);
		//add caption
		share.putExtra(Intent.EXTRA_TEXT, context.getString(R.string.instagram_tag));
		// A failure to start the chooser is reported to the user with a centered toast instead of
		// propagating.
		try {
			//start the activity.
			context.startActivity(Intent.createChooser(share, "Share Photo"));
		} catch (Exception e) {
			//if there is any exception the most probable reason will be that instagram is not installed
			e.printStackTrace();
			ImageHelper.showCenteredToast(context, "Instagram not installed on your device.");
		}
	}

	/**
	 * <p>
	 * A common method for updating the media provider for any type of file
	 * Simple scan new picture is added to media provider (picture-library).
	 * </p>
	 *
	 * @param ctx       context
	 * @param imagePath path of the file
	 */

	public static void updateMediaStore(Activity ctx, String imagePath) {
		Log.i("MyUtils", "updateMedia: " + imagePath);
		// Null MIME types let the scanner infer the type from the file extension, and with no
		// callback the scan finishes in the background.
		MediaScannerConnection.scanFile(ctx, new String[]{imagePath}, null, null);
	}

	public static void openPhotoEditor(Activity ctx, Uri pictureUri) {
		// Request code 501 is what the editor result comes back with.
		showPhotoEditor(ctx, pictureUri, 501);
	}

	/**
	 * Returns false for a null stream or file and for any IOException, true after a full copy. The
	 * output stream is closed on every path, but the input stream is left open for the caller to
	 * close.
	 */
	private static boolean copyStreamToFile(InputStream in, File outFile) {
		if (in != null && outFile != null) {
			try {
				OutputStream out = new FileOutputStream(outFile);
				try {
					byte[] buffer = new byte[4096];
					int count = 0;

					// read returns -1 only at end of stream, so this loop runs until all bytes are
					// copied.
					while ((count = in.read(buffer)) >= 0) {
						out.write(buffer, 0, count);
					}

					return true;
				} finally {
					out.close();
				}
			} catch (IOException ignored) {
			}

			return false;
		} else {
			return false;
		}
	}

	/**
	 * Copies sourceFile to a new Camera_<millis>.jpg path from getCameraImagePath and returns its
	 * absolute path. Both streams are closed even when copying throws, and IOExceptions reach the
	 * caller.
	 */
	public static String copyToCameraFile(Context context, File sourceFile) throws IOException {
		FileInputStream in = new FileInputStream(sourceFile);
		try {
			File destinationFile = new File(getCameraImagePath(context));
			java.io.OutputStream out = new java.io.FileOutputStream(destinationFile);
			try {
				byte[] buf = new byte[1024];
				int len;
				while ((len = in.read(buf)) > 0) {
					out.write(buf, 0, len);
				}
			} finally {
				out.close();
			}
			return destinationFile.getAbsolutePath();
		} finally {
			in.close();
		}
	}

	public static File getCacheFile(Context context, String filename) throws IOException {
		// A null or empty name becomes a yyyyMMdd_HHmmss timestamp from getTimestampName.
		if (TextUtils.isEmpty(filename)) {
			filename = getTimestampName();
		}

		// When getExternalCacheDir returns null, the File below is built with no parent, which
		// makes it a bare relative name. Only the directory is created; the file itself is not.
		File parentFile = context.getExternalCacheDir();
		if (parentFile != null && !parentFile.exists()) {
			parentFile.mkdirs();
		}

		File out = new File(parentFile, filename);
		return out;
	}

	public static boolean getBooleanPreference(Context context, String key) {
        // A missing key reads as true, so a flag counts as set until false is stored.
        boolean isMenuPadVisible = PreferenceManager.getDefaultSharedPreferences(context).getBoolean(key, true);
        return isMenuPadVisible;
    }

	/**
	 * Asks the content resolver for just the _data column and returns the first row's value. It
	 * returns null when the cursor is null or empty or when the query throws, and the cursor is
	 * closed in finally on every path.
	 */
	static String getDataColumnPath(Context context, Uri uri, String selection, String[] selectionArgs) {
		Cursor cursor = null;
		String column = "_data";
		String[] projection = new String[]{"_data"};

		try {
			cursor = context.getContentResolver().query(uri, projection, selection, selectionArgs, (String) null);
			if (cursor != null && cursor.moveToFirst()) {
				int column_index = cursor.getColumnIndexOrThrow(column);
				String i = cursor.getString(column_index);
				return i;
			}
		} catch (Exception ignored) {
		} finally {
			if (cursor != null) {
				cursor.close();
			}

		}

		return null;
	}

	public static String getOrdinalSuffix(int number) {
		// Eleven to thirteen take th before the last-digit switch. For example, 1 gives st, 2
		// gives nd, 12 gives th and 21 gives st; a negative number such as -1 has a negative
		// remainder and falls to th.
		if (number >= 11 && number <= 13) {
			return "th";
		} else {
			switch (number % 10) {
				case 1:
					return "st";
				case 2:
					return "nd";
				case 3:
					return "rd";
				default:
					return "th";
			}
		}
	}

	/**
	 * Handles content Uris by trying the _data column first. If that yields nothing, only
	 * authorities containing com.google.android are copied into a new cache file whose path is
	 * returned; other authorities get the empty or null result as is. file Uris return their path,
	 * and every other scheme returns null.
	 */
	@SuppressLint("NewApi")
	public static String getFilePathFromUri(Context context, Uri uri) {
		File f;
		if ("content".equalsIgnoreCase(uri.getScheme())) {
			String thumbNailpath = getDataColumnPath(context, uri, (String) null, (String[]) null);
			if (!TextUtils.isEmpty(thumbNailpath)) {
				return thumbNailpath;
			} else if (!uri.getAuthority().contains("com.google.android")) {
				return thumbNailpath;
			} else {
				try {
					f = getCacheFile(context, (String) null);
					InputStream in = openUriInputStream(context, uri);
					// If the copy fails, the returned value stays the empty or null result from
					// the _data query.
					if (copyStreamToFile(in, f)) {
						thumbNailpath = f.getAbsolutePath();
					}

					// The stream is closed here because copyStreamToFile leaves its input open.
					if (in != null) {
						in.close();
					}
					return thumbNailpath;
				} catch (IOException e) {
					e.printStackTrace();
					return thumbNailpath;
				}
			}
		} else {
			if ("file".equalsIgnoreCase(uri.getScheme())) {
				return uri.getPath();
			}

			return null;
		}
	}

	public static File getEditorResultFile(Activity activity, Intent result, boolean hasExitAnim) {
        // The editor's saved path is read with RESULT_OK passed in, wrapped in a File and logged.
        String photoPathResult = FenroFenUtils.getPhotoSaveEditor(Activity.RESULT_OK, result);
        File newFile = new File(photoPathResult);
        AdsTestUtils.logs("getIMGLYPhotoResultPathFile ", newFile.toString());
        return newFile;
    }

	public static Uri getEditorResultUri(Activity activity, Intent result, boolean hasExitAnim) {
        // Same editor path as getEditorResultFile, parsed as a Uri instead of a File.
        Uri newUri = Uri.parse(FenroFenUtils.getPhotoSaveEditor(Activity.RESULT_OK, result));
        AdsTestUtils.logs("getIMGLYPhotoResultPathUri File ", newUri.toString());
        return newUri;
    }

    public static void configureActivity(Activity activity) {
    }

    /**
     * Creates the app folder first and returns a camera_<millis>.jpg path inside it; any exception
     * yields an empty string.
     */
    public static String createCameraFile(Activity activity) {
        try {
            File mediaStorageDir = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + activity.getString(R.string.app_name) + "/");
            mediaStorageDir.mkdirs();
            java.util.Calendar cal = java.util.Calendar.getInstance();
            return mediaStorageDir.getAbsolutePath() + File.separator + "camera_" + cal.getTimeInMillis() + ".jpg";
        } catch (Exception ex) {
            return "";
        }
    }

	public static String getStringPreference(Context context, String key) {
		// A missing key reads as an empty string.
		String isMenuPadVisible = PreferenceManager.getDefaultSharedPreferences(context).getString(key, "");
		return isMenuPadVisible;
	}

	/**
	 * From KitKat on, opens a read-only descriptor through the content resolver and wraps it in a
	 * FileInputStream, returning null when no descriptor comes back. Below KitKat it casts the
	 * resolver's stream to FileInputStream.
	 */
	public static FileInputStream openUriInputStream(Context context, Uri uri) throws FileNotFoundException {
		FileInputStream in;
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			ParcelFileDescriptor descriptor = context.getContentResolver().openFileDescriptor(uri, "r");
			in = null;
			if(descriptor != null) {
				FileDescriptor fd = descriptor.getFileDescriptor();
				in = new FileInputStream(fd);
			}
		} else {
			in = (FileInputStream)context.getContentResolver().openInputStream(uri);
		}

		return in;
	}

	/**
	 * <p>
	 * Wrapping up the call for the get resources from the static xml value.
	 * </p>
	 *
	 * @param id - string id
	 * @return string value.
	 */
	public static String getStringRes(int id) {
		// Resolves through the application instance, so no context argument is needed.
		return MyApplication.getInstance().getResources().getString(id);
	}

	/**
	 * Formats the current time as yyyyMMdd_HHmmss with Locale.ROOT, falling back to the default
	 * locale if that throws.
	 */
	public static String getTimestampName() {
		try {
			return new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.ROOT).format(new Date());
		} catch (RuntimeException e) {
			return new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date());
		}
	}

	public static String getAppString(Context context, String key) {
		// Reads the package-named file written by saveAppString; a missing key gives an empty
		// string.
		SharedPreferences sharedPref = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
		String value = sharedPref.getString(key, "");
		return value;
	}

	public static boolean getAppBoolean(Context context, String key, boolean defaultVal) {
		// Reads the package-named file written by saveAppBoolean, returning defaultVal for a
		// missing key.
		SharedPreferences sharedPref = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
		boolean value = sharedPref.getBoolean(key, defaultVal);
		return value;
	}

	/**
	 * Reads key with a default of true and, when it is true, stores false under the fixed key
	 * layout_menu_pad. With key equal to layout_menu_pad, the first call returns true and every
	 * later call returns false.
	 */
	public static boolean checkAndClearMenuPad(Activity activity, String key) {
		boolean showMenuPan = getBooleanPreference(activity, key);
		if (showMenuPan) {
			saveBooleanPreference(activity, "layout_menu_pad", false);
		}
		return showMenuPan;
	}

	public static void setupImageView(ImageView imageView, int templateWidth, int templateHeight) {
	}

	//Check for internet connection
	public static Boolean isNetworkAvailable(Context context) {
		// Besides returning false when offline, it shows a non-cancelable alert, so the context
		// has to be one that can host a dialog.
		ConnectivityManager connectivityManager = ((ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE));
		NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
		if (activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting()) {
			return true;
		} else {
			showAlertDialog(context, "Alert", "Internet is not Available");
			return false;
		}
	}

	// Stores the "new_installation" flag unless it is already set
	public static void markNewInstallation(Context context) {
		// A missing key reads as an empty string, so the first run writes YES and later runs skip
		// the write.
		String installFlag = getStringPreference(context, "new_installation");
		if (installFlag == null || !installFlag.equals("YES")) {
			saveStringPreference(context, "new_installation", "YES");
		}
	}

	/**
	 * The dialog cannot be dismissed by back or an outside touch; its single button only closes
	 * it. Errors while building or showing it go to logException.
	 */
	public static void showAlertDialog(Context context, String title, String msg) {
		try {
			AlertDialog.Builder builder = new AlertDialog.Builder(context);
			builder.setTitle(title);
			builder.setMessage(msg).setCancelable(false).setPositiveButton("Yes", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int id) {
					dialog.dismiss();
				}
			});

			AlertDialog alert = builder.create();
			alert.show();
		} catch (Exception ex) {
			logException(ex);
		}
	}

	public static void logWarning(String logKey, String logMsg) {
		Log.w(logKey, logMsg);
	}

	public static void logException(Exception ex) {
	}

	public static String readAssetText(Context context, String fileName) throws IOException {
		logWarning("MyUtils", "readFromAssets: " + fileName);
		// Opens assets/json/<fileName>. readLine strips line terminators, so the lines are joined
		// with no separators into one string.
		BufferedReader reader = new BufferedReader(new InputStreamReader(context.getAssets().open("json/" + fileName)));
		StringBuilder sb = new StringBuilder();
		String mLine = reader.readLine();

		while (mLine != null) {
			sb.append(mLine); // process line
			mLine = reader.readLine();
		}

		reader.close();
		return sb.toString();
	}

	public static void showConfirmDialog(final Activity activity, final ConfirmDialog.Callback callback) {

		// Shows the quit-without-saving warning with cancel and ok labels and hands the callback
		// to ConfirmDialog.
		ConfirmDialog dialog = new ConfirmDialog(activity, R.string.title_warning, R.string.str_quit_without_saving,R.string.dlg_cancel, R.string.dlg_ok, callback);
		dialog.show();
	}

	public static void showEffectAppliedDialog(final Activity activity, final Uri uriFile) {

		androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(activity);
		// Share passes the Uri to shareImage. Save resolves it to a path, shows that path in a
		// toast and has the media scanner index the file.
		builder.setMessage("Effect is applied, do you want to?").setCancelable(false).setPositiveButton("Share", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int id) {
				try {
					shareImage(activity, uriFile);
					dialog.dismiss();
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}
		}).setNegativeButton("Save", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int id) {
				try {
					String filePath = MediaUtils.getFilePathFromUri(activity, uriFile);
					Toast.makeText(activity, "Image is saved at " + filePath, Toast.LENGTH_LONG).show();
					dialog.cancel();
					MediaUtils.updateMediaStore(activity, filePath);
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}
		});

		androidx.appcompat.app.AlertDialog alert = builder.create();
		alert.show();
	}
	/**
	 * Tries eleven patterns in order and returns the first successful parse. Null, empty or
	 * unparsable input returns the current time.
	 */
	public static Date parseDate(String dateString) {

		Date date = new Date();
		if (dateString == null || dateString.isEmpty()) {
			return date;
		}
		SimpleDateFormat dateFormat1 = new SimpleDateFormat("yyyy-MM-dd");
		SimpleDateFormat dateFormat2 = new SimpleDateFormat("dd-MMM-yyyy");
		SimpleDateFormat dateFormat3 = new SimpleDateFormat("yyyy-MMM-dd");
		SimpleDateFormat dateFormat4 = new SimpleDateFormat("MM-dd-yyyy");
		SimpleDateFormat dateFormat5 = new SimpleDateFormat("--MM-dd");
		SimpleDateFormat dateFormat6 = new SimpleDateFormat("--MM-yy");
		SimpleDateFormat dateFormat7 = new SimpleDateFormat("dd MMM yyyy");
		SimpleDateFormat dateFormat8 = new SimpleDateFormat("yyyyMMdd");
		SimpleDateFormat dateFormat9 = new SimpleDateFormat("MM/dd/yyyy");
		SimpleDateFormat dateFormat10 = new SimpleDateFormat("dd/MMM/yyyy");
		SimpleDateFormat dateFormat11 = new SimpleDateFormat("dd MM. yyyy");
		SimpleDateFormat[] dateFormats = new SimpleDateFormat[]{dateFormat1, dateFormat2, dateFormat3, dateFormat4, dateFormat5, dateFormat6, dateFormat7, dateFormat8,
				dateFormat9, dateFormat10, dateFormat11};
		int dateFormatslen = dateFormats.length;
		// Each failed pattern throws ParseException, which is swallowed so the next pattern is
		// tried; if none parses, date keeps the current time set above.
		for (int i = 0; i < dateFormatslen; i++) {
			try {
				date = dateFormats[i].parse(dateString);
				return date;
			} catch (Exception ex) {
			}
		}

		return date;
	}

	/**
	 * Passes the Uri as a string, two false flags and resultCode to the editor launcher; any
	 * exception is printed, not rethrown.
	 */
	public static void showPhotoEditor(Activity context, Uri photoPath, int resultCode) {
		try {
			AdsTestUtils.logs("getIMGLYPhotoResultPathUri photoPath ", photoPath.toString());
			FenroFenUtils.showPhotoEditor(context, photoPath.toString(), false, false, resultCode);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
}
