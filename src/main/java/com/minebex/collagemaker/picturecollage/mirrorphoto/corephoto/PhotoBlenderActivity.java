/*
 * Photo editor that differs from its base only by creating a PhotoBlenderBaseHelper as its editor
 * helper.
 */
package com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto;

import com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.helper.PhotoBlenderBaseHelper;

public class PhotoBlenderActivity extends PhotoEditorActivity {

	@Override
	protected void createEditorHelper() {
		this.editorHelper = new PhotoBlenderBaseHelper(this);
	}
}
