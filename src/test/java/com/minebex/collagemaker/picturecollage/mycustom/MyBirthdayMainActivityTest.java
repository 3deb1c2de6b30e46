/*
 * Tests the birthday hub and the screens its tiles start, under Robolectric with native graphics.
 * The birthday list is static in BirthdayListActivity and also stored, so each test first empties
 * both; tests then add birthdays directly or import them from an in-memory contacts provider
 * registered for the run. tap clicks a tile and reads the started activity from the application's
 * record, open checks that it names the expected screen and builds it, and waitFor lets background
 * loads finish. Network screens are pointed through the androidnetworking.redirect property either
 * at a port that refuses connections or at a local HTTP server, and each test clears that property
 * again.
 */
package com.minebex.collagemaker.picturecollage.mycustom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.core.support.baselib.PrefsManager;
import com.minebex.collagemaker.picturecollage.MyDownloadFrameActivity;
import com.minebex.collagemaker.picturecollage.R;
import com.minebex.collagemaker.picturecollage.adapter.GifListAdapter;
import com.minebex.collagemaker.picturecollage.api.request.ConfigResponse;
import com.minebex.collagemaker.picturecollage.birthdays.activities.BirthdayCardsActivity;
import com.minebex.collagemaker.picturecollage.birthdays.activities.BirthdayGifListActivity;
import com.minebex.collagemaker.picturecollage.birthdays.activities.BirthdayListActivity;
import com.minebex.collagemaker.picturecollage.birthdays.activities.BirthdayQuotesActivity;
import com.minebex.collagemaker.picturecollage.birthdays.activities.ImportContactsActivity;
import com.minebex.collagemaker.picturecollage.birthdays.activities.NameOnCakeActivity;
import com.minebex.collagemaker.picturecollage.birthdays.model.Birthday;
import com.minebex.collagemaker.picturecollage.notification.PushNotificationSettings;
import com.minebex.collagemaker.picturecollage.util.AppConstants;
import com.minebex.collagemaker.picturecollage.util.EditorState;
import com.sun.net.httpserver.HttpServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.function.BooleanSupplier;

/**
 * The birthday hub (started from its manifest entry) and the screens its tiles open.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MyBirthdayMainActivityTest {

    /** The contacts provider for the run: the code's own queries run on its tables. */
    public static class Contacts extends SavedImages.Provider {
        /**
         * One in-memory database per provider instance, made in onCreate.
         */
        private SQLiteDatabase db;

        @Override
        public boolean onCreate() {
            // Passing null to create gives an in-memory database, so no file is left on disk and
            // each run starts empty.
            db = SQLiteDatabase.create(null);
            // The two tables and the columns the test writes; data rows carry the contact id, the
            // mimetype, the date text in data1 and the event type in data2.
            db.execSQL("CREATE TABLE contacts (_id INTEGER PRIMARY KEY, display_name TEXT)");
            db.execSQL("CREATE TABLE data (_id INTEGER PRIMARY KEY, contact_id INTEGER, display_name TEXT, mimetype TEXT, data1 TEXT, data2 INTEGER)");
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            // The table is the Uri's last segment: "contacts" for Contacts.CONTENT_URI and "data"
            // for Data.CONTENT_URI, so the app's own selections and sort run as SQL on these
            // tables.
            return db.query(uri.getLastPathSegment(), projection, selection, args, null, null, sort);
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // Returns the Uri with the new row id appended, which the test reads back with
            // ContentUris.parseId to link event rows to their contact.
            return ContentUris.withAppendedId(uri, db.insert(uri.getLastPathSegment(), null, values));
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }
    }

    @Before
    public void emptyStoredList() {
        // Clearing the static list and then saving it also empties the stored copy that screens
        // read.
        BirthdayListActivity.birthdays.clear();
        BirthdayListActivity.saveBirthdays();
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Up to 200 passes of a 10 ms sleep then an idle, so work finishing on other threads can
        // post back to the main looper; fails if the condition never holds.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    private static MyBirthdayMainActivity startHub(Intent intent) {
        return Robolectric.buildActivity(MyBirthdayMainActivity.class, intent).setup().get();
    }

    private static Intent hubIntent() {
        return new Intent(RuntimeEnvironment.getApplication(), MyBirthdayMainActivity.class);
    }

    /** Taps a hub tile and returns the screen it started (null when none). */
    private static Intent tap(Activity hub, int tile) {
        hub.findViewById(tile).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Reads and removes the next entry of the application-wide record of started activities,
        // so each tap sees only its own start.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private static <T extends Activity> T open(Class<T> screen, Intent intent) {
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        // Checking the component first makes a wrong screen fail with its name instead of during
        // the build.
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    private static void snapshot(Activity activity, String name) throws Exception {
        View root = activity.getWindow().getDecorView();
        // Sized to the laid-out decor view; Bitmap.createBitmap throws if either size is 0, so the
        // screen must have been laid out.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        new File("target/birthday").mkdirs();
        // Written under target/birthday relative to the working directory, one PNG per name.
        try (FileOutputStream out = new FileOutputStream("target/birthday/" + name + ".png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    @Test
    public void hubListsStoredBirthdaysATapOpensTheCardsAndTilesStartTheirScreens() throws Exception {
        BirthdayListActivity.birthdays.add(new Birthday("Ada", new Date(1990, 2, 15), true, true));
        // Saved and then cleared from memory, so the hub can only show Ada by reading the stored
        // list.
        BirthdayListActivity.saveBirthdays();
        BirthdayListActivity.birthdays.clear();
        // The notification extras set the message that the hub passes on to the frames screen.
        Intent fromNotification = hubIntent().putExtra(AppConstants.INTENT_FROM_NOTIFICATION_KEY, true)
                .putExtra(AppConstants.INTENT_FROM_MSG_KEY, "Ada's birthday");
        MyBirthdayMainActivity hub = startHub(fromNotification);
        RecyclerView list = hub.findViewById(R.id.recyclerView);
        waitFor(() -> list.getChildCount() == 1);
        assertEquals("Ada", ((TextView) list.getChildAt(0).findViewById(R.id.name)).getText().toString());
        snapshot(hub, "hub");

        // Tapping a row of the list opens the cards screen.
        list.getChildAt(0).performClick();
        assertEquals(BirthdayCardsActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());

        Intent frames = tap(hub, R.id.llBirthdayFrames);
        assertEquals(MyDownloadFrameActivity.class.getName(), frames.getComponent().getClassName());
        assertTrue(frames.getBooleanExtra(AppConstants.INTENT_FROM_BIRTHDAY_MAIN_KEY, false));
        // The message from the notification reaches the frames screen unchanged.
        assertEquals("Ada's birthday", frames.getStringExtra(AppConstants.INTENT_FROM_MSG_KEY));
        assertEquals(NameOnCakeActivity.class.getName(), tap(hub, R.id.llNameOnCake).getComponent().getClassName());
        // These three starts are built as well, so each screen must also set up without failing.
        open(PushNotificationSettings.class, tap(hub, R.id.llBirthdaySettings));
        open(BirthdayCardsActivity.class, tap(hub, R.id.llBirthdayCards));
        open(BirthdayGifListActivity.class, tap(hub, R.id.llBirthdayGif));
    }

    @Test
    public void importAddsContactBirthdaysTheListShowsThemAndStoresAReminderToggle() throws Exception {
        // Registered under the contacts authority, so the content resolver sends the app's contact
        // queries to the in-memory tables above.
        Robolectric.buildContentProvider(Contacts.class).create(ContactsContract.AUTHORITY);
        // Each entry is name, date text and event type; ContactsContract gives type 3 as a
        // birthday and type 1 as an anniversary, and Bob's date has no year.
        String[][] people = {{"Zoe", "1985-07-04", "3"}, {"Bob", "--12-01", "3"}, {"Cy", "2001-05-05", "1"}};
        for (String[] person : people) {
            ContentValues contact = new ContentValues();
            contact.put("display_name", person[0]);
            // The returned Uri holds the new contact's id, which links its event row.
            long id = ContentUris.parseId(RuntimeEnvironment.getApplication().getContentResolver().insert(ContactsContract.Contacts.CONTENT_URI, contact));
            ContentValues event = new ContentValues();
            event.put("contact_id", id);
            event.put("display_name", person[0]);
            event.put("mimetype", ContactsContract.CommonDataKinds.Event.CONTENT_ITEM_TYPE);
            event.put("data1", person[1]);
            event.put("data2", Integer.parseInt(person[2]));
            RuntimeEnvironment.getApplication().getContentResolver().insert(ContactsContract.Data.CONTENT_URI, event);
        }
        // The controller is kept so the hub can be paused and resumed later.
        ActivityController<MyBirthdayMainActivity> hubScreen = Robolectric.buildActivity(MyBirthdayMainActivity.class, hubIntent()).setup();
        MyBirthdayMainActivity hub = hubScreen.get();
        tap(hub, R.id.llAddBirthday);
        // The add tile first asks for READ_CONTACTS.
        assertEquals(Manifest.permission.READ_CONTACTS, shadowOf(hub).getLastRequestedPermission().requestedPermissions[0]);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
        // Granted on the application and answered as granted, after which the import screen
        // starts.
        hub.onRequestPermissionsResult(shadowOf(hub).getLastRequestedPermission().requestCode,
                new String[]{Manifest.permission.READ_CONTACTS}, new int[]{PackageManager.PERMISSION_GRANTED});
        ImportContactsActivity contactsScreen = open(ImportContactsActivity.class, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        RecyclerView contacts = contactsScreen.findViewById(R.id.recyclerView);
        // Two rows for three contacts: Cy's anniversary event is not listed.
        waitFor(() -> contacts.getChildCount() == 2);
        snapshot(contactsScreen, "import");
        assertEquals("Bob", ((TextView) contacts.getChildAt(0).findViewById(R.id.name)).getText().toString());
        for (int i = 0; i < 2; i++) {
            contacts.getChildAt(i).findViewById(R.id.addImage).performClick();
        }
        // A second tap on the first row still leaves two stored birthdays below.
        contacts.getChildAt(0).findViewById(R.id.addImage).performClick();
        assertEquals(2, BirthdayListActivity.readBirthdays().size());

        // Pause and resume make the hub show the two imported birthdays.
        hubScreen.pause().resume();
        RecyclerView hubList = hub.findViewById(R.id.recyclerView);
        waitFor(() -> hubList.getChildCount() == 2);
        BirthdayListActivity listScreen = open(BirthdayListActivity.class, tap(hub, R.id.llBirthdayList));
        RecyclerView list = listScreen.findViewById(R.id.recyclerView);
        waitFor(() -> list.getChildCount() == 2);
        snapshot(listScreen, "list");
        String first = ((TextView) list.getChildAt(0).findViewById(R.id.name)).getText().toString();
        // Toggles the reminder of the first row only.
        list.getChildAt(0).findViewById(R.id.alarmImage).performClick();
        for (Birthday stored : BirthdayListActivity.readBirthdays()) {
            // Only the toggled birthday has its reminder off; the other stays on.
            assertEquals(!stored.getName().equals(first), stored.isRemind());
        }
    }

    @Test
    public void quotesListTheAsset() throws Exception {
        BirthdayQuotesActivity quotes = open(BirthdayQuotesActivity.class, tap(startHub(hubIntent()), R.id.llBirthdayQuotes));
        RecyclerView list = quotes.findViewById(R.id.rvBirthdayTextQuote);
        waitFor(() -> list.getChildCount() > 0);
        // All five quotes come from the asset, though only the laid-out rows are child views.
        assertEquals(5, list.getAdapter().getItemCount());
        assertTrue(((TextView) list.getChildAt(0)).getText().toString().startsWith("Happy birthday!"));
        snapshot(quotes, "quotes");
    }

    @Test
    public void networkTilesOpenNothingOfflineNorImportWithoutContactsPermission() {
        MyBirthdayMainActivity hub = startHub(hubIntent());
        // A null active network makes the device read as offline.
        shadowOf(hub.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        for (int tile : new int[]{R.id.llBirthdayCards, R.id.llBirthdayGif, R.id.llBirthdayQuotes, R.id.llBirthdayFrames, R.id.llNameOnCake}) {
            assertNull(tap(hub, tile));
        }
        // The list tile needs no network, so it still opens.
        assertEquals(BirthdayListActivity.class.getName(), tap(hub, R.id.llBirthdayList).getComponent().getClassName());
        tap(hub, R.id.llAddBirthday);
        hub.onRequestPermissionsResult(shadowOf(hub).getLastRequestedPermission().requestCode,
                new String[]{Manifest.permission.READ_CONTACTS}, new int[]{PackageManager.PERMISSION_DENIED});
        // A denied contacts permission starts no import screen.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    /** The lists are hidden data: with no config (as in every run) or a failing fetch, no list and no spinner stay. */
    @Test
    public void cardsAndGifsEndInTheirErrorPaths() throws Exception {
        MyBirthdayMainActivity hub = startHub(hubIntent());
        // Pass 0 runs with no stored config; pass 1 stores one whose image links point at a port
        // that refuses connections.
        for (int pass = 0; pass < 2; pass++) {
            if (pass == 1) {
                PrefsManager prefs = PrefsManager.getInstance(hub);
                prefs.storeString("uapps", "{\"keydata\":\"k\"}");
                prefs.storeString(EditorState.CONFIG_RESPONSE_PREF_KEY, "{\"images\":[{\"id\":\"40\",\"linkimage\":\"http://127.0.0.1:9/cards\"},"
                        + "{\"id\":\"61\",\"linkimage\":\"http://127.0.0.1:9/gifs\"}]}");
                // The redirect property sends the screens' requests to that same refusing port.
                System.setProperty("androidnetworking.redirect", "http://127.0.0.1:9");
            }
            BirthdayCardsActivity cards = open(BirthdayCardsActivity.class, tap(hub, R.id.llBirthdayCards));
            // The cards screen may show no dialog at all, so an absent dialog also ends the wait.
            waitFor(() -> ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing());
            BirthdayGifListActivity gifs = open(BirthdayGifListActivity.class, tap(hub, R.id.llBirthdayGif));
            waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
            // In both passes neither list gets an adapter.
            assertNull(((RecyclerView) cards.findViewById(R.id.rvCards)).getAdapter());
            assertNull(((RecyclerView) gifs.findViewById(R.id.rvBirthdyGif)).getAdapter());
        }
        // No config: only the GIF screen's spinner; with one: both fetched and failed.
        assertEquals(3, ShadowDialog.getShownDialogs().size());
        System.clearProperty("androidnetworking.redirect");
        // configResponse is a static field, since set is given a null target; a fresh
        // ConfigResponse keeps the config stored in pass 1 out of later tests.
        Field config = MyApplication.class.getDeclaredField("configResponse");
        config.setAccessible(true);
        config.set(null, new ConfigResponse());
    }

    @Test
    public void gifRowsSaveAndShareTheDownloadOrAskToRetry() throws Exception {
        // Port 0 lets the system pick a free port, read back below.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            // Only paths ending in 1.gif succeed, so the two rows below cover a download and a
            // failure.
            boolean found = exchange.getRequestURI().getPath().endsWith("1.gif");
            // A found file gets 200 with its 6-byte length; -1 sends the 404 with no body.
            exchange.sendResponseHeaders(found ? 200 : 404, found ? 6 : -1);
            if (found) exchange.getResponseBody().write("GIF89a".getBytes());
            exchange.close();
        });
        server.start();
        String host = "http://127.0.0.1:" + server.getAddress().getPort();
        System.setProperty("androidnetworking.redirect", host);
        try {
            BirthdayGifListActivity gifs = open(BirthdayGifListActivity.class, tap(startHub(hubIntent()), R.id.llBirthdayGif));
            RecyclerView list = gifs.findViewById(R.id.rvBirthdyGif);
            // Sets the adapter directly with the two local URLs, so no config is needed.
            list.setAdapter(new GifListAdapter(gifs, "Birthday", new ArrayList<>(Arrays.asList(host + "/1.gif", host + "/2.gif"))));
            waitFor(() -> list.getChildCount() == 2);
            list.getChildAt(0).findViewById(R.id.ivGifSave).performClick();
            waitFor(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("Gif is saved at "));
            // "Gif is saved at " is 16 characters, so the rest of the toast is the saved path, and
            // the file holds the 6 bytes served.
            assertEquals(6, new File(ShadowToast.getTextOfLatestToast().substring(16)).length());
            list.getChildAt(0).findViewById(R.id.ivGifShare).performClick();
            waitFor(() -> shadowOf(gifs).peekNextStartedActivity() != null);
            Intent send = shadowOf(gifs).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
            // The shared stream Uri names a file that exists on disk.
            assertTrue(new File(((Uri) send.getParcelableExtra(Intent.EXTRA_STREAM)).getPath()).isFile());
            list.getChildAt(1).findViewById(R.id.ivGifSave).performClick();
            // The 404 on the second row leads to the retry toast.
            waitFor(() -> "Please try again...".equals(ShadowToast.getTextOfLatestToast()));
        } finally {
            // Cleared and stopped in finally, so a failed assertion leaves no redirect or open
            // port for later tests.
            System.clearProperty("androidnetworking.redirect");
            server.stop(0);
        }
    }
}
