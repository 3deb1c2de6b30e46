/*
 * Abstract settings screen for the camera. It loads preferences from XML, then trims or gates them
 * by the camera type passed in the intent, and lets subclasses finish setup. The random-effect
 * option follows the capture-N switch. That switch is read once at creation and then tracked
 * through a change listener, which is registered only between onResume and onPause.
 */
package com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceCategory;
import android.view.MenuItem;

import com.minebex.collagemaker.picturecollage.R;

public abstract class CameraSettingsActivity extends PreferenceActivity implements
	SharedPreferences.OnSharedPreferenceChangeListener,
	Preference.OnPreferenceClickListener
{
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addPreferencesFromResource(R.xml.mirror_preferences);
		setContentView(R.layout.activity_camera_settings);

		com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.support.ImageHelper.getInstance(this);

		Bundle bundle = getIntent().getExtras();
		int cameraType = bundle.getInt("INTENT_CAMERA_SETTINGS");
		// Type 1 drops both capture options. Any other value keeps them, with random effect
		// enabled only while capture-N is on.
		if (cameraType == 1) {
			PreferenceCategory preferenceCategory = (PreferenceCategory) findPreference("PREF_SETTINGS");
			preferenceCategory.removePreference(findPreference("PREF_RANDOM_EFFECT"));
			preferenceCategory.removePreference(findPreference("PREF_CAPTURE_N"));
		} else {
			// The initial state comes from PreferenceStore; later updates come from the
			// SharedPreferences handed to onSharedPreferenceChanged.
			boolean captureOn = com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.support.PreferenceStore.getInstance().getBoolean("PREF_CAPTURE_N", false);
			Preference preference = findPreference("PREF_RANDOM_EFFECT");
			preference.setEnabled(captureOn);
		}

		// Runs after the list is trimmed, so subclasses see only the preferences that remain for
		// this camera type.
		setupPreferences();
	}

	protected abstract void setupPreferences();

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			finish();
		}
		// Consumes every menu item, not only Home.
		return true;
	}

	@Override
	protected void onPause() {
		super.onPause();
		getPreferenceScreen().getSharedPreferences().unregisterOnSharedPreferenceChangeListener(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		getPreferenceScreen().getSharedPreferences().registerOnSharedPreferenceChangeListener(this);
	}

	@Override
	public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
		if (key.equals("PREF_CAPTURE_N")) {
			boolean captureOn = sharedPreferences.getBoolean(key, false);
			Preference preference = findPreference("PREF_RANDOM_EFFECT");
			preference.setEnabled(captureOn);
		}
	}

	@Override
	public boolean onPreferenceClick(Preference preference) {
		return false;
	}
}
