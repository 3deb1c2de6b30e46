/*
 * Settings screen that puts a preference fragment, built from an XML resource, into a toolbar
 * layout. The activity context is wrapped by LocaleHelper so the saved language applies. The
 * fragment listens to a country list preference and four notification preferences. Its change
 * handler only copies the chosen value into the summary and returns true, so each change is saved.
 */
package com.minebex.collagemaker.picturecollage.notification;

import android.content.Context;
import android.os.Bundle;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.preference.PreferenceManager;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.minebex.collagemaker.picturecollage.R;
import com.minebex.collagemaker.picturecollage.util.LocaleHelper;

public class PushNotificationSettings extends AppCompatActivity {

    /**
     * Serves as the change listener for its own preferences.
     */
    public static class NotificationPreferencesFragment extends PreferenceFragment implements Preference.OnPreferenceChangeListener {
        private void bindPreferenceSummary(Preference preference) {
            preference.setOnPreferenceChangeListener(this);
            // Calls the listener directly with the stored string, or an empty string when unset,
            // so the summary is filled before any change happens.
            onPreferenceChange(preference, PreferenceManager.getDefaultSharedPreferences(preference.getContext()).getString(preference.getKey(), ""));
        }

        @Override
        public void onCreate(Bundle bundle) {
            super.onCreate(bundle);
            addPreferencesFromResource(R.xml.notification_preferences);
            bindPreferenceSummary(findPreference(getString(R.string.choose_country_key)));
            findPreference(getString(R.string.popular_person_bday_notifications_key)).setOnPreferenceChangeListener(this);
            findPreference(getString(R.string.popular_day_notification_key)).setOnPreferenceChangeListener(this);
            findPreference(getString(R.string.app_update_notification_key)).setOnPreferenceChangeListener(this);
            findPreference(getString(R.string.new_feature_notification_key)).setOnPreferenceChangeListener(this);
        }

        @Override
        public boolean onPreferenceChange(Preference preference, Object newValue) {
            String value = newValue.toString();
            if (preference instanceof ListPreference) {
                ListPreference listPreference = (ListPreference) preference;
                int findIndexOfValue = listPreference.findIndexOfValue(value);
                if (findIndexOfValue >= 0) {
                    preference.setSummary(listPreference.getEntries()[findIndexOfValue]);
                }
            } else {
                preference.setSummary(value);
            }
            return true;
        }
    }

    @Override
    protected void attachBaseContext(Context context) {
        super.attachBaseContext(LocaleHelper.applySavedLanguage(context));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_birthday_settings);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // The toolbar's navigation button closes the screen.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PushNotificationSettings.this.finish();
            }
        });
        // PreferenceFragment is a platform fragment, so the platform fragment manager places it
        // into the content container.
        getFragmentManager().beginTransaction().replace(R.id.content, new NotificationPreferencesFragment()).commit();
        getApplicationContext();
    }
}
