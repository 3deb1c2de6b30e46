/*
 * Stores one set of cross-promotion data before each test and checks three screens that read it:
 * the more-apps list, the test home screen with its exit button, and the ads exit dialog.
 * shownExitTitle reads the title from the exit view inside the most recent dialog and fails if
 * that dialog is not showing.
 */
package com.core.adslib.sdk.crossads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.core.adslib.sdk.BaseAppAdsActivity;
import com.core.adslib.sdk.openbeta.BaseOpenApplication;
import com.core.adslib.sdk.viewcustom.OneDialogExitAdsUtils;
import com.google.android.adslib.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
@Config(application = BaseOpenApplication.class)
public class CrossScreensTest {

    private static CrossEntity entity(int id, String title) {
        CrossEntity entity = new CrossEntity();
        entity.id = id;
        entity.title = title;
        entity.packageName = "example.app" + id;
        return entity;
    }

    @Before
    public void storeEntries() {
        CrossRespose data = new CrossRespose();
        data.adsdata = new ArrayList<>(Arrays.asList(entity(7, "Photo Art"), entity(8, "Music Box")));
        // otherList sets the display order by id. 99 has no entry in adsdata, so the list is
        // expected to show only Music Box, then Photo Art. homeExit names entry 7 for the exit
        // screens.
        data.otherList = new ArrayList<>(Arrays.asList(8, 7, 99));
        data.homeExit = new ArrayList<>(Arrays.asList(7));
        // Stored before each test, so every screen under test starts from the same entries.
        CrossUtils.setDataInfo(RuntimeEnvironment.getApplication(), data);
    }

    private static String title(View view) {
        return ((TextView) view.findViewById(R.id.crossTitle)).getText().toString();
    }

    private static String shownExitTitle() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return title(dialog.findViewById(R.id.crossExitView));
    }

    @Test
    public void moreAppsListsTheStoredEntriesInOrder() {
        ActivityCrossMoreList screen = Robolectric.setupActivity(ActivityCrossMoreList.class);

        // The rows sit in the first child of crossMoreView.
        ViewGroup rows = (ViewGroup) ((ViewGroup) screen.findViewById(R.id.crossMoreView)).getChildAt(0);
        assertEquals(2, rows.getChildCount());
        assertEquals("Music Box", title(rows.getChildAt(0)));
        assertEquals("Photo Art", title(rows.getChildAt(1)));
    }

    @Test
    public void theTestHomeOpensAndItsExitButtonShowsTheStoredExitEntry() {
        ActivityCrossHomeTest screen = Robolectric.setupActivity(ActivityCrossHomeTest.class);
        // Idling runs work the home screen posted during setup before its views are checked.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(View.VISIBLE, screen.findViewById(R.id.showCrossMore).getVisibility());
        screen.findViewById(R.id.showCrossExit).performClick();
        assertEquals("Photo Art", shownExitTitle());
    }

    @Test
    public void theAdsExitDialogShowsTheStoredExitEntryAndExitFinishesTheScreen() {
        BaseAppAdsActivity screen = Robolectric.setupActivity(BaseAppAdsActivity.class);

        // The empty string and null arguments are enough to show the dialog here.
        new OneDialogExitAdsUtils(screen, screen.getLifecycle(), "", null).showDialog();
        assertEquals("Photo Art", shownExitTitle());

        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling runs anything the click posted before checking that the screen is finishing.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(screen.isFinishing());
    }
}
