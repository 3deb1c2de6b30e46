package com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.helper.base;

import android.content.Context;

import androidx.appcompat.app.AppCompatActivity;

import com.minebex.collagemaker.picturecollage.util.LocaleHelper;

import java.util.ArrayList;

/**
 * The base class for localized activities.
 */
public abstract class LocalizedActivity extends AppCompatActivity {
	public LocalizedActivity() {
		new ArrayList<>();
	}

	@Override
	protected void attachBaseContext(Context newBase) {
		// Wrap the base context before the activity reads any resources, so its strings resolve in
		// the saved language.
		super.attachBaseContext(LocaleHelper.applySavedLanguage(newBase));
	}
}
