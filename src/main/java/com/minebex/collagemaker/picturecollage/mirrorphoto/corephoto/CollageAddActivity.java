/*
 * Photo editor with a free collage helper. On create it shows the add button, and clicking that
 * button opens the image picker; all other clicks go to the base editor.
 */
package com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto;

import android.os.Bundle;
import android.view.View;

import com.minebex.collagemaker.picturecollage.R;
import com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.helper.collage.FreeCollageEditorHelper;

public class CollageAddActivity extends PhotoEditorActivity {
	@Override
	protected void createEditorHelper() {
		this.editorHelper = new FreeCollageEditorHelper(this);
	}

	@Override
	public void onClick(View v) {
		// Only the add button is handled here; openImagePicker comes from PhotoEditorActivity.
		if (v.getId() == R.id.action_add) {
			openImagePicker();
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
