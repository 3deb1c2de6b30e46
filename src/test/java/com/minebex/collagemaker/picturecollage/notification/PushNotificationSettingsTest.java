/*
 * Opens the push-notification settings screen and works its preference list by tapping rows. Row 0
 * opens a dialog where row 1 is chosen, and row 2 is then tapped. The test then expects default
 * SharedPreferences to hold country "GB", the country row to show "United Kingdom" and the
 * popular-day switch to be stored as false.
 */
package com.minebex.collagemaker.picturecollage.notification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceFragment;
import android.preference.PreferenceManager;
import android.widget.ListView;

import com.minebex.collagemaker.picturecollage.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class PushNotificationSettingsTest {

    private static void tapRow(ListView list, int row) {
        // Calls the ListView's item-click path with the row's view, position and id, as a real tap
        // does. It then idles the main looper so posted work, such as showing a dialog, runs.
        // getChildAt(row) matches the position only while the list is scrolled to the top.
        list.performItemClick(list.getChildAt(row), row, list.getItemIdAtPosition(row));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void settingsOpenAndStoreTheChosenCountryAndSwitches() {
        Intent open = new Intent(RuntimeEnvironment.getApplication(), PushNotificationSettings.class);
        PushNotificationSettings settings = Robolectric.buildActivity(PushNotificationSettings.class, open).setup().get();
        // Lets posted main-looper work run before the fragment is looked up in R.id.content.
        shadowOf(Looper.getMainLooper()).idle();
        PreferenceFragment fragment = (PreferenceFragment) settings.getFragmentManager().findFragmentById(R.id.content);
        ListView rows = fragment.getView().findViewById(android.R.id.list);

        tapRow(rows, 0);
        tapRow(((AlertDialog) ShadowDialog.getLatestDialog()).getListView(), 1);
        tapRow(rows, 2);

        SharedPreferences stored = PreferenceManager.getDefaultSharedPreferences(settings);
        // The default "" means a missing value fails, so only a stored "GB" passes.
        assertEquals("GB", stored.getString(settings.getString(R.string.choose_country_key), ""));
        assertEquals("United Kingdom", fragment.findPreference(settings.getString(R.string.choose_country_key)).getSummary());
        // The default true means only a stored false passes; a missing key would fail.
        assertFalse(stored.getBoolean(settings.getString(R.string.popular_day_notification_key), true));
    }
}
