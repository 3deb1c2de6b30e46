/*
 * Tests the home activity through its own controls: each test builds the screen, taps a tile,
 * drawer row or button, idles the main looper, then checks the intents, dialogs, stored values,
 * notifications or alarms that result. The overloads of tap click, idle and hand back the next
 * started activity, which is consumed, so each call sees only what its own tap started and null
 * means nothing started. Tiles that need storage or the camera open an explanation dialog first;
 * its ok button asks for permission, and grantRequested answers that request before the next
 * screen starts. The JVM default locale and time zone are captured per test and restored after it.
 */
package com.minebex.collagemaker.picturecollage.mycustom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.MailTo;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.core.adslib.sdk.ConstantAds;
import com.core.adslib.sdk.crossads.ActivityCrossMoreList;
import com.core.support.baselib.PrefsManager;
import com.fenrofen.photosdk.activity.EditorPhotoActivity;
import com.fenrofen.photosdk.activity.MyPhotoPreviewActivity;
import com.fenrofen.photosdk.utils.FileUtil;
import com.minebex.collagemaker.picturecollage.MyDownloadFrameActivity;
import com.minebex.collagemaker.picturecollage.R;
import com.minebex.collagemaker.picturecollage.notification.BroadcastNotification;
import com.minebex.collagemaker.picturecollage.util.AppConstants;
import com.minebex.collagemaker.picturecollage.util.EditorState;
import com.minebex.collagemaker.picturecollage.util.LocaleHelper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaScannerConnection;

import java.io.File;
import java.io.FileOutputStream;
import java.security.Permission;
import java.time.Duration;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.ZoneOffset;
import java.util.Arrays;
import java.util.Locale;
import java.util.TimeZone;

import io.paperdb.Paper;

/** The jobs the home screen starts from its own controls. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class HomeJobsTest {
    /**
     * JUnit makes a new instance for each test, so these three fields are read again before every
     * test.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The language test and setClockTo change the JVM-wide defaults, and later tests would
     * otherwise run in whatever those tests left behind.
     */
    private final Locale locale = Locale.getDefault();
    private final TimeZone zone = TimeZone.getDefault();

    @After
    public void restoreJvmDefaults() {
        // The test instance is built before the test runs, so this puts back the defaults seen
        // before any change.
        Locale.setDefault(locale);
        TimeZone.setDefault(zone);
    }

    private MyHomeNewActivity home() {
        // setup() takes the activity through create, start and resume; the idle then runs the work
        // those steps posted, so the test starts from a settled screen.
        MyHomeNewActivity home = Robolectric.buildActivity(MyHomeNewActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return home;
    }

    private static Intent tap(Activity screen, int id) {
        // Delegates to the view overload, so the result is also null when the tap starts nothing.
        return tap(screen.findViewById(id), screen);
    }

    /** Answers the screen's last permission request as a user granting it. */
    private void grantRequested(Activity screen) {
        // Reads the request the ok button made, so its code and permission list match exactly what
        // the activity expects in the callback.
        ShadowActivity.PermissionsRequest request = shadowOf(screen).getLastRequestedPermission();
        // Grants on the application as well, so any later permission check made by the activity
        // also passes.
        shadowOf(app).grantPermissions(request.requestedPermissions);
        // A new int array is all zeros and PackageManager.PERMISSION_GRANTED is 0, so every
        // requested permission reads as granted.
        screen.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[request.requestedPermissions.length]);
        // The activity starts its next screen from the result callback; idling runs anything it
        // posted.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void tilesOpenTheirScreensOnceThePopupClosesAndTheConfigFetchEndsInItsErrorPath() {
        // Stored app data whose config link decodes to nothing: the start drops the fetch.
        app.getSharedPreferences("PrefsManager", 0).edit().putString("uapps", "{\"keydata\":\"k\",\"configapp\":\"c\"}").commit();
        // Built only after the stored data is in place, so the start reads it.
        MyHomeNewActivity home = home();

        // Without storage access the tile asks for it first, then opens its screen.
        assertNull(tap(home, R.id.viewGrid));
        // Ok on the explanation dialog is what makes the permission request that grantRequested
        // answers.
        ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();
        grantRequested(home);
        // Starts only once permission is granted, which is why the tap above returned null.
        Intent grid = shadowOf(home).getNextStartedActivity();
        assertEquals(MyCollageMainActivity.class.getName(), grid.getComponent().getClassName());
        assertEquals("Collage_template_grid", grid.getStringExtra("Home_Collage_Type"));

        ConstantAds.countPreviewPhoto = 0; // the next tap asks for the pop-up, which answers no fill
        // Storage is already granted here, so this tile and the next two start their screens at
        // once.
        assertEquals("Collage_template_shape", tap(home, R.id.viewShape).getStringExtra("Home_Collage_Type"));
        Intent frame = tap(home, R.id.viewFrame);
        assertEquals(MyDownloadFrameActivity.class.getName(), frame.getComponent().getClassName());
        assertTrue(frame.getBooleanExtra(AppConstants.INTENT_FROM_FRAME_COLLAGE_ALL_KEY, false));
        assertEquals(MyGalleryActivity.class.getName(), tap(home, R.id.viewCreative).getComponent().getClassName());
        // Reads back "{}", either stored or as the default, so the dropped fetch left no other
        // config response behind.
        assertEquals("{}", PrefsManager.getInstance(app).getStringData(EditorState.CONFIG_RESPONSE_PREF_KEY, "{}"));
    }

    @Test
    public void overlayTileAsksForStorageAndACancelledPickOpensNothingWhileBirthdayTileOpensTheHub() {
        MyHomeNewActivity home = home();
        // The first tap starts nothing, because the explanation dialog comes first.
        assertNull(tap(home, R.id.viewOverlay));
        ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();
        grantRequested(home);
        Intent pick = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        // Clears the pick intent, so the null check below sees only what the cancelled result
        // starts.
        shadowOf(home).clearNextStartedActivities();
        shadowOf(home).receiveResult(pick, Activity.RESULT_CANCELED, null);
        assertNull(shadowOf(home).getNextStartedActivity());

        assertEquals(MyBirthdayMainActivity.class.getName(), tap(home, R.id.viewBirthday).getComponent().getClassName());
    }

    @Test
    public void cameraAsksForPermissionTakesAPictureHandsItToTheEditorAndSavesTheResult() throws Exception {
        // A ResolveInfo for a capture activity makes the shadow package manager resolve
        // ACTION_IMAGE_CAPTURE, so the home finds a camera to start.
        ResolveInfo camera = new ResolveInfo();
        camera.activityInfo = new ActivityInfo();
        camera.activityInfo.packageName = "camera.app";
        camera.activityInfo.name = "camera.app.Capture";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), camera);
        SavedImages.shareStorage();
        MyHomeNewActivity home = home();

        assertNull(tap(home, R.id.imCameraHome));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.ok).performClick();
        grantRequested(home);

        // Starts only after the granted permission, for a result the home handles below.
        ShadowActivity.IntentForResult capture = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.intent.getAction());
        Uri output = capture.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The output location is a content Uri under this authority, not a plain file path.
        assertEquals("com.minebex.collagemaker.picturecollage.provider", output.getAuthority());
        // The data is null: the next step shows the home passes on the output Uri it sent, not
        // anything in the result.
        shadowOf(home).receiveResult(capture.intent, Activity.RESULT_OK, null);

        ShadowActivity.IntentForResult editor = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(EditorPhotoActivity.class.getName(), editor.intent.getComponent().getClassName());
        // The editor runs under request code 100, whose result the home handles next.
        assertEquals(100, editor.requestCode);
        assertEquals(output.toString(), editor.intent.getStringExtra(EditorPhotoActivity.SELECTED_PHOTOS));

        // Writes a 40 x 30 JPEG where the home looks for edited photos, under FileUtil's root
        // folder, so the path handed back names a real file.
        File edited = new File(FileUtil.getRootFolder(), "IMG_edited.jpg");
        edited.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(edited)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(home).receiveResult(editor.intent, Activity.RESULT_OK,
                new Intent().putExtra(EditorPhotoActivity.PREVIEW_PHOTO_PATH, edited.getAbsolutePath()));
        // The home asks the media scanner to index the edited file before opening its preview.
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(edited.getAbsolutePath()));
        ShadowActivity.IntentForResult preview = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(MyPhotoPreviewActivity.class.getName(), preview.intent.getComponent().getClassName());
        // The preview starts for a result too, under request code 19998.
        assertEquals(19998, preview.requestCode);
    }

    @Test
    public void withCameraRefusedThePermissionDialogsSettingsButtonOpensTheAppsSettings() {
        MyHomeNewActivity home = home();
        // No permission is granted in this test, so the dialog offers the settings button.
        tap(home, R.id.imCameraHome);
        ShadowDialog.getLatestDialog().findViewById(R.id.settings).performClick();
        Intent settings = shadowOf(home).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        // The data is "package:" plus the app's package name, which opens this app's own details
        // page.
        assertEquals("package:" + app.getPackageName(), settings.getDataString());
    }

    private static Intent tapRow(MyHomeNewActivity home, int row) {
        // findViewHolderForAdapterPosition gives null for rows that are not laid out, so the 360 x
        // 640 dp screen this class sets must show rows 0 to 4.
        RecyclerView menu = home.findViewById(R.id.recycleViewMenu);
        return tap(menu.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.linearLayoutParent), home);
    }

    private static Intent tap(View control, Activity screen) {
        // Clicks first, then idles, so work the click posts has run before the started activity is
        // read.
        control.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // getNextStartedActivity removes the entry it returns, so a later call cannot see this
        // start again.
        return shadowOf(screen).getNextStartedActivity();
    }

    @Test
    public void drawerRowsRateListMoreAppsShareTheAppSendFeedbackAndOpenThePolicy() {
        MyHomeNewActivity home = home();
        assertEquals("Remove ads", ((TextView) home.findViewById(R.id.imageview_menu_ads)).getText().toString());

        // Row 0 only opens the rating dialog and starts nothing itself.
        assertNull(tapRow(home, 0));
        AlertDialog rate = (AlertDialog) ShadowDialog.getLatestDialog();
        // The RatingBar sits as the first child of the first child of the dialog's custom panel;
        // the cast fails if that layout changes.
        ViewGroup stars = (ViewGroup) ((ViewGroup) rate.findViewById(androidx.appcompat.R.id.custom)).getChildAt(0);
        ((RatingBar) stars.getChildAt(0)).setRating(5);
        // With five stars, the positive button opens the store page for this package through a
        // market URI.
        assertEquals("market://details?id=" + app.getPackageName(), tap(rate.getButton(DialogInterface.BUTTON_POSITIVE), home).getDataString());

        assertEquals(ActivityCrossMoreList.class.getName(), tapRow(home, 1).getComponent().getClassName());

        // The share is wrapped in a chooser, so the actual send intent is read from its
        // EXTRA_INTENT.
        Intent share = tapRow(home, 2).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=" + app.getPackageName(), share.getStringExtra(Intent.EXTRA_TEXT));

        assertNull(tapRow(home, 3));
        // The feedback dialog is a framework AlertDialog, not the appcompat one used for rating.
        android.app.AlertDialog feedback = (android.app.AlertDialog) ShadowDialog.getLatestDialog();
        Intent mail = tap(feedback.getButton(DialogInterface.BUTTON_POSITIVE), home).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        // MailTo.parse reads the recipient from the mailto data string of the wrapped send-to
        // intent.
        assertEquals(EditorState.SUPPORT_EMAIL, MailTo.parse(mail.getDataString()).getTo());

        assertEquals(EditorState.PRIVACY_POLICY_URL, tap(home, R.id.layout_menu_policy).getDataString());
    }

    @Test
    public void languageRowStoresThePickedLanguageAndRestartsAtTheSplashInIt() throws Exception {
        MyHomeNewActivity home = home();
        assertNull(tapRow(home, 4));
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The search text narrows this list to the single row checked in the loop below.
        RecyclerView list = dialog.findViewById(R.id.rcv_list_language);
        ((TextView) dialog.findViewById(R.id.tvSearchLanguage)).setText("méxico");
        // The filter runs on its own thread, then the list lays out its rows on the next frame.
        for (int i = 0; i < 100 && list.getChildCount() != 1; i++) {
            // Polls up to 100 times, 20 ms of sleep plus 20 ms of looper time each, until only one
            // row shows.
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        // Picks the single row left by the filter, then confirms with the complete button.
        tap(list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ll_item_change_language), home);
        dialog.findViewById(R.id.tv_complete).performClick();
        // The restart ends the process through System.exit; this manager turns that exit into a
        // SecurityException so the test JVM keeps running.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission permission) {
            }

            @Override
            public void checkExit(int status) {
                // Thrown from inside the looper work, so it reaches the catch below.
                throw new SecurityException("exit");
            }
        });
        try {
            // One second of looper time runs the delayed work that starts the splash and then
            // exits.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            fail("the app did not end its process");
        } catch (SecurityException ended) {
            // Android would now start the splash in a new process.
        } finally {
            // Always removed, so other tests run without this manager.
            System.setSecurityManager(null);
        }
        Intent restart = shadowOf(home).getNextStartedActivity();
        assertEquals(SplashOpenActivity.class.getName(), restart.getComponent().getClassName());
        // FLAG_ACTIVITY_CLEAR_TASK makes the splash start a fresh task in place of the old
        // screens.
        assertTrue((restart.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        // The picked language is stored in Paper under LANGUAGE_KEY as "es-rMX".
        assertEquals("es-rMX", Paper.book().read(LocaleHelper.LANGUAGE_KEY, ""));
        // A newly built home applies the stored language to its resources, giving the es-MX
        // locale.
        assertEquals(new Locale("es", "MX"), home().getResources().getConfiguration().getLocales().get(0));
    }

    @Test
    public void backClosesTheOpenDrawerThenAsksBeforeLeaving() {
        MyHomeNewActivity home = home();
        DrawerLayout drawer = home.findViewById(R.id.drawer_layout);
        home.findViewById(R.id.imageViewMenu).performClick();
        // The drawer opens only through animation frames, which settle draws.
        settle(home);
        assertTrue(drawer.isDrawerOpen(GravityCompat.START));

        // With the drawer open, the first back closes it and the screen stays.
        home.onBackPressed();
        settle(home);
        assertFalse(drawer.isDrawerVisible(GravityCompat.START));
        assertFalse(home.isFinishing());

        // With the drawer closed, back shows the exit dialog; its positive button finishes the
        // home.
        home.onBackPressed();
        AlertDialog exit = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(exit.isShowing());
        tap(exit.getButton(DialogInterface.BUTTON_POSITIVE), home);
        assertTrue(home.isFinishing());
    }

    /** The drawer slides through computeScroll, which only drawing calls. */
    private static void settle(Activity screen) {
        // 40 frames of 50 ms each give the drawer two seconds of looper time to finish sliding.
        for (int frame = 0; frame < 40; frame++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            // Drawing the decor view into a 1 x 1 bitmap is enough to make it call computeScroll,
            // which advances the slide.
            screen.getWindow().getDecorView().draw(new Canvas(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)));
        }
    }

    @Test
    public void updateCheckAnswersNoUpdateOnStartAndOnTheUpdateButton() {
        // This flag in the AdsConfig preferences makes the home show its update panel.
        app.getSharedPreferences("AdsConfig", 0).edit().putBoolean("is_show_ui_update", true).commit();
        MyHomeNewActivity home = home();
        TextView available = home.findViewById(R.id.tv_update_available);
        assertTrue(home.findViewById(R.id.ll_update_ui).isShown());
        assertEquals("Update available: false", available.getText().toString());

        // Cleared first, so the assertion below proves the button wrote the text again.
        available.setText("");
        tap(home, R.id.bt_update);
        assertEquals("Update available: false", available.getText().toString());
    }

    @Test
    public void leavingHomeSetsTheDailyReminderWhichPostsInItsSlotsAndOpensHome() throws Exception {
        // Taken before the build, so the 24-hour trigger is measured from a point no later than
        // when the alarm was set.
        long start = System.currentTimeMillis();
        // Destroying right after setup is leaving home, which is when the reminder alarm is set.
        MyHomeNewActivity home = Robolectric.buildActivity(MyHomeNewActivity.class).setup().destroy().get();
        // Robolectric keeps alarms per context; the receiver schedules through the application's.
        ShadowAlarmManager.ScheduledAlarm reminder = shadowOf((AlarmManager) home.getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm();
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        assertEquals(AlarmManager.RTC_WAKEUP, reminder.getType());
        // 86,400,000 ms is 24 hours; the trigger must fall within a minute of start plus a day.
        assertTrue(Math.abs(reminder.getTriggerAtMs() - start - 86_400_000L) < 60_000);
        assertEquals(BroadcastNotification.class.getName(), shadowOf(reminder.operation).getSavedIntent().getComponent().getClassName());

        // Outside the slots (10:00 here) it only sets the next slot, 11:30.
        setClockTo(10, 0);
        // Delivered directly; see deliver for why the normal broadcast path is not used.
        deliver(reminder.operation);
        shadowOf(Looper.getMainLooper()).idle();
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Zero posted notifications: outside a slot the receiver only schedules the next one.
        assertEquals(0, shadowOf(notifications).size());
        // at(11, 30) gives today's 11:30 in the default zone, which setClockTo has just set.
        assertEquals(at(11, 30), alarms.getNextScheduledAlarm().getTriggerAtMs());

        // In the 11:30-13:30 slot it posts the reminder and sets the 17:00 one.
        setClockTo(12, 30);
        deliver(reminder.operation);
        shadowOf(Looper.getMainLooper()).idle();
        Notification posted = shadowOf(notifications).getNotification(0);
        assertTrue(Arrays.asList(app.getResources().getStringArray(R.array.array_title))
                .contains(posted.extras.getString(Notification.EXTRA_TITLE)));
        // After posting in the midday slot, the next alarm is 17:00 today.
        assertEquals(at(17, 0), alarms.getNextScheduledAlarm().getTriggerAtMs());
        // The notification's content intent opens the home; the start is recorded on the
        // application.
        posted.contentIntent.send();
        assertEquals(MyHomeNewActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    /** Robolectric delivers broadcasts only to receivers with filters: deliver as Android would. */
    private void deliver(PendingIntent alarm) throws Exception {
        // The broadcast the alarm would send, as it was saved in the PendingIntent.
        Intent fired = shadowOf(alarm).getSavedIntent();
        // Resolves the receiver declared for that intent in the manifest and uses only the first
        // match.
        String receiver = app.getPackageManager().queryBroadcastReceivers(fired, 0).get(0).activityInfo.name;
        ((BroadcastReceiver) Class.forName(receiver).newInstance()).onReceive(app, fired);
    }

    /** Puts the local time of day at hour:minute by choosing the time zone. */
    private static void setClockTo(int hour, int minute) {
        // Minutes since midnight UTC; for example 14:20 UTC gives 860.
        int utc = (int) (System.currentTimeMillis() / 60_000 % 1440);
        // Adding 720 before floorMod and subtracting it after keeps the offset between -720 and
        // 719 minutes; for 10:00 with UTC at 860, 600 - 860 + 720 = 460 and 460 - 720 = -260, so
        // UTC-04:20, and 14:20 - 4:20 gives 10:00.
        int offset = Math.floorMod(hour * 60 + minute - utc + 720, 1440) - 720;
        // A fixed offset has no daylight-saving shifts, so the local clock stays exactly that far
        // from UTC.
        TimeZone.setDefault(TimeZone.getTimeZone(ZoneOffset.ofTotalSeconds(offset * 60)));
    }

    private static long at(int hour, int minute) {
        // LocalDate.now() also reads the default zone, so the date is the local date under the
        // offset setClockTo chose.
        return LocalDate.now().atTime(hour, minute).atZone(ZoneId.systemDefault()).toInstant().toEpochMilli();
    }
}
