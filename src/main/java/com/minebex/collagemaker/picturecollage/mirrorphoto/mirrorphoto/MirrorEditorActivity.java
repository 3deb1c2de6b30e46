/*
 * Photo editor for mirror effects: it installs MirrorEditorPresenter as editorHelper, hides the
 * random and change actions, and relays pause and resume to that presenter so editing follows the
 * activity lifecycle.
 */
package com.minebex.collagemaker.picturecollage.mirrorphoto.mirrorphoto;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.minebex.collagemaker.picturecollage.R;
import com.minebex.collagemaker.picturecollage.mirrorphoto.mirrorphoto.presenter.MirrorEditorPresenter;
import com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.PhotoEditorActivity;
import com.minebex.collagemaker.picturecollage.util.LocaleHelper;

public class MirrorEditorActivity extends PhotoEditorActivity {

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(LocaleHelper.applySavedLanguage(newBase));
    }

	@Override
	protected void createEditorHelper() {
		editorHelper = new MirrorEditorPresenter(this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LinearLayout random = (LinearLayout) findViewById(R.id.action_random);
		LinearLayout change = (LinearLayout) findViewById(R.id.action_change);
		// INVISIBLE keeps both views' space in the layout, unlike GONE, so neighbouring actions do
		// not move.
		random.setVisibility(View.INVISIBLE);
		change.setVisibility(View.INVISIBLE);
	}

	@Override
	public void onPause() {
		super.onPause();
		// Runs after the base pause; editorHelper is the presenter built in createEditorHelper.
		editorHelper.onStopEditing();
	}

	@Override
	public void onResume() {
		super.onResume();
		editorHelper.onResumeView();
	}
}
