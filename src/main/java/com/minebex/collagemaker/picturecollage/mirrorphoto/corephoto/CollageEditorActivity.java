/*
 * Photo editor backed by CollageEditorBaseHelper. Once the base screen is created, it hides the
 * change action and shows the random action instead.
 */
package com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto;

import android.os.Bundle;
import android.view.View;

import com.minebex.collagemaker.picturecollage.R;
import com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.helper.collage.CollageEditorBaseHelper;

public class CollageEditorActivity extends PhotoEditorActivity {

	@Override
	protected void createEditorHelper() {
		this.editorHelper = new CollageEditorBaseHelper(this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		findViewById(R.id.action_change).setVisibility(View.GONE);
		findViewById(R.id.action_random).setVisibility(View.VISIBLE);
	}
}
