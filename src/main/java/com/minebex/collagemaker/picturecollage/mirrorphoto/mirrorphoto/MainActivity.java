/*
 * Image picker whose chosen file goes to MirrorEditorActivity when editorType is 101; any other
 * editor type is left to the base picker's editImage.
 */
package com.minebex.collagemaker.picturecollage.mirrorphoto.mirrorphoto;

import android.content.Context;

import com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.FilePickerBaseActivity;
import com.minebex.collagemaker.picturecollage.util.LocaleHelper;

import java.io.File;

public class MainActivity extends FilePickerBaseActivity {

    @Override
    protected void attachBaseContext(Context newBase) {
        // The base context passes through LocaleHelper before it is attached.
        super.attachBaseContext(LocaleHelper.applySavedLanguage(newBase));
    }

	@Override
	protected void editImage(File imagePath) {
		switch (editorType) {
			case 101:
				launchEditor(imagePath, MirrorEditorActivity.class);
				break;
			default:
				super.editImage(imagePath);
		}
	}

}
