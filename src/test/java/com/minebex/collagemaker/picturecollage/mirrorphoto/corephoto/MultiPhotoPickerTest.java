/*
 * Drives the multi-photo picker against an in-memory SQLite media store, so the test decides
 * exactly which image rows exist. mediaStore registers MediaRows under the media authority and
 * inserts one row per photo file. openPicker polls until the grid's adapter fills, because the
 * picker's loader queries off the main thread. tap clicks a cell through the adapter's own view.
 * The test then checks which photos are listed and in what order, the minimum and maximum
 * selection toasts, the title counter and the paths the picker returns.
 */
package com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.GridView;
import android.widget.TextView;

import com.minebex.collagemaker.picturecollage.R;
import com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.view.GalleryAdapter;
import com.minebex.collagemaker.picturecollage.mycustom.MyMultiPhotoPickerActivity;
import com.minebex.collagemaker.picturecollage.mycustom.SavedImages;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

/** The multi-photo picker over the device's images, as the collages and the two-photo screen open it. */
@RunWith(RobolectricTestRunner.class)
public class MultiPhotoPickerTest {

    /** The device's media store: image rows (_id, _data) in SQLite, answering the queries as asked. */
    public static class MediaRows extends SavedImages.Provider {
        private SQLiteDatabase db;

        @Override
        public boolean onCreate() {
            // create(null) opens an in-memory database, so every provider setup starts with an
            // empty images table and no rows from an earlier test.
            db = SQLiteDatabase.create(null);
            db.execSQL("create table images (_id integer primary key, _data text)");
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] columns, String selection, String[] args, String order) {
            // A Uri whose last segment is all digits addresses one row: the caller's selection and
            // args are replaced by an id match. For example, .../images/media/7 becomes "_id = ?"
            // with {"7"}. Any other Uri passes its selection through unchanged.
            if (uri.getLastPathSegment().matches("\\d+")) {
                selection = "_id = ?";
                args = new String[]{uri.getLastPathSegment()};
            }
            return db.query("images", columns, selection, args, null, null, order);
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // db.insert returns the new row id, and appending it to the collection Uri gives a row
            // Uri that query answers through the numeric-segment branch above.
            return ContentUris.withAppendedId(uri, db.insert("images", null, values));
        }
    }

    /** Registers the media store and adds a row per photo made for the run; returns their content Uris. */
    public static Uri[] mediaStore(File... photos) {
        // Registering under MediaStore.AUTHORITY makes the application's resolver send media-store
        // queries and inserts to MediaRows instead of the platform provider.
        Robolectric.setupContentProvider(MediaRows.class, MediaStore.AUTHORITY);
        Uri[] uris = new Uri[photos.length];
        for (int i = 0; i < photos.length; i++) {
            ContentValues row = new ContentValues();
            row.put(MediaStore.Images.Media.DATA, photos[i].getPath());
            // Rows are inserted in argument order, so ids rise a, b, c, d; the test below expects
            // the last one inserted, d, at grid position 0.
            uris[i] = RuntimeEnvironment.getApplication().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, row);
        }
        return uris;
    }

    static GridView openPicker(MyMultiPhotoPickerActivity picker) throws InterruptedException {
        GridView grid = picker.findViewById(R.id.grid_gallery);
        // Up to 100 rounds of 50 ms, about five seconds, wait for a non-empty adapter; if it stays
        // empty, the grid is returned anyway and the count assertion fails.
        for (int i = 0; i < 100 && grid.getAdapter().isEmpty(); i++) {
            Thread.sleep(50);   // the loader queries off the main thread
            GlScreens.idle();
        }
        return grid;
    }

    static void tap(GridView grid, int position) {
        // Builds the cell's view from the adapter and reports the position as both position and
        // id, as a click on that cell would.
        grid.performItemClick(grid.getAdapter().getView(position, null, grid), position, position);
    }

    @Test
    public void listsTheDevicesJpegsNewestFirstAndReturnsTheChosenPathsWithinItsLimits() throws Exception {
        GlScreens.setUpStorage();
        File a = GlScreens.photo("a.jpg", Color.RED), b = GlScreens.photo("b.png", Color.GREEN),
                c = GlScreens.photo("c.JPG", Color.BLUE), d = GlScreens.photo("d.jpg", Color.YELLOW);
        mediaStore(a, b, c, d);
        // As the two-photo screen asks with both slots empty: exactly two.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyMultiPhotoPickerActivity.class)
                .setAction("ACTION_MULTIPLE_PICK_WITH_OK_BTN")
                .putExtra("INTENT_MULTIPLE_PICK_MIN_NUM", 2).putExtra("INTENT_MULTIPLE_PICK_MAX_NUM", 2);
        MyMultiPhotoPickerActivity picker = Robolectric.buildActivity(MyMultiPhotoPickerActivity.class, intent).setup().get();
        GridView grid = openPicker(picker);
        // Four photos were stored but three are expected: b.png is not listed, while c.JPG with an
        // upper-case extension is. The grid then reads d, c, a.
        assertEquals(3, grid.getAdapter().getCount());
        assertEquals(d.getPath(), ((GalleryAdapter.GalleryItem) grid.getAdapter().getItem(0)).path);

        // One photo against a minimum of two: OK must leave the picker open and toast the minimum
        // message with 2 filled in.
        tap(grid, 0);
        picker.findViewById(R.id.btn_galley_ok).performClick();
        assertFalse(picker.isFinishing());
        assertEquals(picker.getString(R.string.str_min_selected_photos, 2), ShadowToast.getTextOfLatestToast());
        // Position 2 is a, which makes two selected; the following tap on c would make three, over
        // the maximum of two, so it is refused with the toast.
        tap(grid, 2);
        tap(grid, 1);
        assertEquals(picker.getString(R.string.str_exceed_max_selected_photos), ShadowToast.getTextOfLatestToast());
        // The title reads selected count over maximum, still 2 / 2 after the refused tap.
        assertEquals("2 / 2", ((TextView) picker.findViewById(R.id.textViewTitle)).getText().toString());
        picker.findViewById(R.id.btn_galley_ok).performClick();
        assertTrue(picker.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        // The result carries d and a, the two accepted taps, and not the refused c.
        assertArrayEquals(new String[]{d.getPath(), a.getPath()}, shadowOf(picker).getResultIntent().getStringArrayExtra("INTENT_PATHS"));
    }
}
