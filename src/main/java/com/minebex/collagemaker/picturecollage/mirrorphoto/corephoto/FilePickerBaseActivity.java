/*
 * Base screen that requests storage and camera permissions, turns picked or shared images into
 * editor launches, and remembers which editor to open. Single images arrive through request 101 as
 * a File or request 102 as a content Uri. They pass through editImage, which maps editorType to an
 * editor class, and then reach launchEditor. Multi-picks from requests 103 and 104 go to
 * startEditorWithFiles. Both launch paths also pass, as INTENT_FILE, a .jpg File under the image
 * root folder named from ImageHelper.currentTimestamp().
 */
package com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto;

import android.Manifest;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import com.greysonparrelli.permiso.Permiso;
import com.greysonparrelli.permiso.PermisoActivity;
import com.minebex.collagemaker.picturecollage.R;
import com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.support.ImageHelper;
import com.minebex.collagemaker.picturecollage.mirrorphoto.photolib.MineBexBaseActivity;
import com.minebex.collagemaker.picturecollage.mycustom.MyPhotoShapeBaseActivity;

import java.io.File;

public class FilePickerBaseActivity extends PermisoActivity {

	/**
	 * Read by editImage; set to 101 for shared images and restored from saved state, with 101 as
	 * the default when the key is absent.
	 */
	protected int editorType;

	protected void startEditorWithFiles(String[] paths, Class editorActivityClass) {
		// Null or empty path lists start nothing.
		if (paths == null || paths.length <= 0) {
			return;
		}

		Intent intent = new Intent(this, editorActivityClass);
		int numFiles = paths.length;
		File[] files = new File[numFiles];
		for (int i = 0; i < numFiles; i++) {
			files[i] = new File(paths[i]);
		}

		// INTENT_FILE names the output file, while INTENT_FILES carries the source files in the
		// same order as paths.
		intent.putExtra("INTENT_FILE", new File(com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.support.ImageHelper.getCachedInstance().getRootFolder(), ImageHelper.currentTimestamp() + ".jpg"));
		intent.putExtra("INTENT_FILES", files);
		startActivity(intent);
	}

	protected void editImage(File file) {
		if (file == null) {
			return;
		}

		// editorType 101 selects PhotoEditorActivity and 102 selects MyPhotoShapeBaseActivity.
		Class editorActivityClass = null;
		if (editorType == 101) {
			editorActivityClass = PhotoEditorActivity.class;
		} else if (editorType == 102) {
			editorActivityClass = MyPhotoShapeBaseActivity.class;
		}

		launchEditor(file, editorActivityClass);
	}

	protected void launchEditor(File file, Class editorActivityClass) {
		Intent intent = new Intent(this, editorActivityClass);
		File imageFile = new File(com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.support.ImageHelper.getCachedInstance().getRootFolder(), ImageHelper.currentTimestamp() + ".jpg");
		// A single source is wrapped in a one-element array, so editors read the same INTENT_FILES
		// extra as in multi-file launches.
		intent.putExtra("INTENT_FILES", new File[]{file});
		intent.putExtra("INTENT_FILE", imageFile);
		startActivity(intent);
	}

	@Override
	protected void onActivityResult(final int requestCode, final int resultCode, final Intent intent) {

		if (resultCode != RESULT_OK) return;

		switch (requestCode) {
			case 101: {
				Bundle bundle = intent.getExtras();
				File file = (File) bundle.getSerializable("INTENT_FILE");
				editImage(file);
				break;
			}
			case 102: {
				Uri uri = intent.getData();
				File file = null;
				// A null Uri shows a toast, and a Uri that resolves to no path leaves file null;
				// in both cases editImage returns without launching.
				if (uri != null) {
					String path = com.minebex.collagemaker.picturecollage.util.MediaUtils.getFilePathFromUri(FilePickerBaseActivity.this, uri);
					if (path != null) {
						file = new File(path);
					}
				} else {
					com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.support.ImageHelper.showCenteredToast(this, "Error: Uri is empty, Please email us to fix it");
				}
				editImage(file);
				break;
			}
			// Requests 103 and 104 both open MineBexBaseActivity with the picked paths.
			case 103: {
				String[] pathArray = intent.getStringArrayExtra("INTENT_PATHS");
				startEditorWithFiles(pathArray, MineBexBaseActivity.class);
				break;
			}
			case 104: {
				String[] pathArray = intent.getStringArrayExtra("INTENT_PATHS");
				startEditorWithFiles(pathArray, MineBexBaseActivity.class);
				break;
			}
		}
	}

	public void onBtnClick(View v) {
		v.getId();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Only WRITE_EXTERNAL_STORAGE and CAMERA are requested, and nothing later in onCreate
		// depends on the outcome.
		Permiso.getInstance().requestPermissions(new Permiso.IOnPermissionResult() {
			@Override
			public void onRationaleRequested(Permiso.IOnRationaleProvided callback, String... strings) {
				// The rationale is shown in a dialog whose button hands control back to Permiso
				// through callback.
				Permiso.getInstance().showRationaleInDialog(
						getString(R.string.permission_title),
						getString(R.string.permission_purposes),
						"OK",
						callback
				);
			}

			@Override
			public void onPermissionResult(Permiso.ResultSet permissionResultSet) {
				permissionResultSet.isPermissionGranted(
						Manifest.permission.WRITE_EXTERNAL_STORAGE);
				permissionResultSet.isPermissionGranted(Manifest.permission.CAMERA);
				permissionResultSet.isPermissionGranted(Manifest.permission.READ_CONTACTS);
				permissionResultSet.isPermissionGranted(Manifest.permission.READ_PHONE_STATE);
			}
		}, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);

		// Runs before the share handling below, which reaches ImageHelper.getCachedInstance()
		// through editImage and launchEditor.
		com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.support.ImageHelper.getInstance(this);

		if (savedInstanceState != null) {
			this.editorType = savedInstanceState.getInt("curEditorType", 101);
		}
		Intent intent = getIntent();
		// The do/while(false) acts as a block that break can leave early when there is no intent
		// or no action.
		do {
			if (intent == null) break;
			String action = intent.getAction();
			if (action == null) break;
			// Only ACTION_SEND with a MIME type containing "image/" is handled; any other action
			// falls through to onEditorReady.
			if (Intent.ACTION_SEND.equals(action) && intent.getType() != null && intent.getType().indexOf("image/") != -1) {
				File file = null;
				Uri uri = intent.getData();
				if (uri != null) {
					String path = com.minebex.collagemaker.picturecollage.util.MediaUtils.getFilePathFromUri(this, uri);
					if (path != null) {
						file = new File(path);
					}
				}
				if (file == null) {
					// When getData gives no usable path, the first ClipData item is tried instead,
					// on API 16 and later.
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
						if (intent.getClipData() != null) {
							ClipData.Item item = intent.getClipData().getItemAt(0);
							String path = com.minebex.collagemaker.picturecollage.util.MediaUtils.getFilePathFromUri(this, item.getUri());
							if (path != null) {
								file = new File(path);
							}
						}
					}
				}
				if (file != null) {
					// Shared images open the type 101 editor, overriding any value restored from
					// saved state.
					this.editorType = 101;
					editImage(file);
				}
			}
		} while (false);

		// Called on every create, even after a shared image has already started an editor.
		onEditorReady();
	}

	protected void onEditorReady() {
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putInt("curEditorType", this.editorType);
	}
}
