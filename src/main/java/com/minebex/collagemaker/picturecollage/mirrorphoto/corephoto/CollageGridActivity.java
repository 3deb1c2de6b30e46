/*
 * Grid collage editor that fills the helper's empty slots from a multi-photo picker, swaps in
 * single images returned under request 2001, and guards leaving the screen. The add button asks
 * the helper how many overlays are empty and requests exactly that many photos. The picked paths
 * come back through onActivityResult and are handed to the helper in one call. Back navigation
 * asks the helper first, then confirms or finishes depending on hasEmptyOverlays().
 */
package com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.minebex.collagemaker.picturecollage.R;
import com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.helper.collage.CollageEditorHelper;
import com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.view.ConfirmDialog;

import java.io.File;

public class CollageGridActivity extends PhotoEditorActivity {

	@Override
	protected void createEditorHelper() {
		this.editorHelper = (new CollageEditorHelper(this));
	}

	/**
	 * Asks the grid helper to redraw; the cast relies on createEditorHelper having set a
	 * CollageEditorHelper.
	 */
	public void refreshCollage() {
		((CollageEditorHelper)this.editorHelper).refresh();
	}

	/**
	 * numPicks caps how many photos the picker may return; request code 2002 routes the answer
	 * back to setImagePaths.
	 */
	protected void pickPhotos(int numPicks) {
		Intent intent = new Intent(this, MultiPhotoPickerActivity.class);
		intent.setAction("ACTION_MULTIPLE_PICK_WITH_OK_BTN");
		intent.putExtra("INTENT_MULTIPLE_PICK_MAX_NUM", numPicks);
		startActivityForResult(intent, 2002);
	}

	@Override
	protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
		// Non-OK results are dropped for every request code, including ones the default branch
		// would pass to the base class.
		if (resultCode != RESULT_OK) {
			return;
		}

		switch (requestCode) {
			case 2002: {
				String[] pathArray = data.getStringArrayExtra("INTENT_PATHS");
				((CollageEditorHelper)this.editorHelper).setImagePaths(pathArray);
				break;
			}
			case 2001: {
				Bundle bundle = data.getExtras();
				// Request 2001 carries one File under INTENT_FILE, which the helper uses to change
				// or add a single image.
				File file = (File) bundle.getSerializable("INTENT_FILE");
				this.editorHelper.changeOrAddImage(file);
			}
			break;
			default:
				super.onActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	public void onBackPressed() {
		// Exits only when the helper allows it. If hasEmptyOverlays() is false, a confirm dialog guards
		// quitting; otherwise the screen finishes at once.
		if (this.editorHelper.canExit()) {

			if (!((CollageEditorHelper) this.editorHelper).hasEmptyOverlays()) {
				ConfirmDialog dialog = new ConfirmDialog(this, R.string.title_warning, R.string.str_quit_without_saving, android.R.string.cancel, android.R.string.ok, new ConfirmDialog.Callback() {
					@Override
					public void onConfirm() {
						CollageGridActivity.this.finish();
					}

					@Override
					public void onCancel() {
					}
				});
				dialog.show();
			} else {
				finish();
			}
		}
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.action_add) {
			// Example: with three empty overlays the picker is limited to three photos; with zero,
			// a toast says all grids are filled instead.
			int numEmptyOverlays = ((CollageEditorHelper) this.editorHelper).getNumOfEmptyOverlays();
			if (numEmptyOverlays > 0) {
				pickPhotos(numEmptyOverlays);
			} else {
				com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.support.ImageHelper.showCenteredToast(this, getString(R.string.str_all_grids_filled));
			}
		} else {
			super.onClick(v);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		findViewById(R.id.action_add).setVisibility(View.VISIBLE);
	}
}
