/*
 * Adjustment editor built on PhotoAdjustBaseHelper. It shows a reset action, hides change and
 * random, routes reset clicks to the helper and passes other clicks to the base editor.
 */
package com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.minebex.collagemaker.picturecollage.R;
import com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.helper.PhotoAdjustBaseHelper;

public class PhotoAdjustActivity extends PhotoEditorActivity {
	@Override
	protected void createEditorHelper() {
		this.editorHelper = new PhotoAdjustBaseHelper(this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LinearLayout actionRandomContainer = (LinearLayout) findViewById(R.id.action_random);
		LinearLayout actionResetContainer = (LinearLayout) findViewById(R.id.action_reset);
		LinearLayout actionChangeContainer = (LinearLayout) findViewById(R.id.action_change);

		actionResetContainer.setVisibility(View.VISIBLE);
		actionChangeContainer.setVisibility(View.GONE);
		actionRandomContainer.setVisibility(View.GONE);
	}

	@Override
	public void onClick(View v) {
		// Exceptions from the reset or from the base click handler are caught and ignored, so none
		// leaves onClick.
		try {
			if (v.getId() == R.id.action_reset) {
				PhotoAdjustBaseHelper helper = (PhotoAdjustBaseHelper) this.editorHelper;
				// The cast relies on createEditorHelper having set a PhotoAdjustBaseHelper.
				helper.resetAdjustments();
			} else {
				super.onClick(v);
			}
		} catch (Exception e) {
		}
	}
}
