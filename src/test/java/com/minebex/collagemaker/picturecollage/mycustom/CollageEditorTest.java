/*
 * Robolectric tests of the collage editor, plus public static helpers that other tests can call to
 * drive it. The helpers follow the app's own path: grant permissions, open home, tap a tile, build
 * the collage activity from the intent home started, tap a template, and answer the photo picker
 * with single-colour PNGs. A snapshot of the decor view can then be checked pixel by pixel against
 * known colours. Editor state is read from EditorState's static fields (grid view, cell URIs,
 * current fragment, canvas size). Saving goes through FakeMediaStore, a provider registered under
 * MediaStore's authority that maps each inserted row to a file.
 */
package com.minebex.collagemaker.picturecollage.mycustom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ClipData;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;

import androidx.appcompat.app.AlertDialog;
import android.preference.PreferenceManager;

import androidx.recyclerview.widget.RecyclerView;

import com.minebex.collagemaker.picturecollage.MyDownloadFrameActivity;
import com.minebex.collagemaker.picturecollage.R;
import com.minebex.collagemaker.picturecollage.util.EditorState;
import com.fenrofen.photosdk.activity.EditorPhotoActivity;
import com.fenrofen.photosdk.activity.MyPhotoPreviewActivity;
import com.fenrofen.photosdk.utils.FileUtil;
import com.minebex.collagemaker.picturecollage.classes.GridImagesViewFancy;
import com.minebex.collagemaker.picturecollage.fragment.CollageChooserFragment;
import com.minebex.collagemaker.picturecollage.item.CollageGridHomeItem;
import com.minebex.collagemaker.picturecollage.myadapter.CollageAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import uk.co.deanwild.materialshowcaseview.MaterialShowcaseView;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** The collage editor from home's Grid/Shape tiles; pictures go to target/collage. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CollageEditorTest {

    /**
     * Advances the paused main looper by two seconds so posted and delayed work runs. Most helpers
     * call it after each action.
     */
    public static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    /** Idles until done holds; for Glide loads, which finish on their own threads. */
    public static void await(java.util.function.BooleanSupplier done) throws Exception {
        // At most 100 rounds, each a 30 ms sleep plus an idle. The sleep lets background threads
        // make progress, and the idle runs what they post back. The final assert fails if the
        // condition never held.
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(30);
            idle();
        }
        assertTrue(done.getAsBoolean());
    }

    /** Home's tile (Grid or Shape) -> the popup ad closes with no fill -> the collage editor. */
    public static MyCollageMainActivity openFromHome(int tile) {
        // Permissions are granted before home is built, so its permission checks pass without a
        // prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        MyHomeNewActivity home = Robolectric.buildActivity(MyHomeNewActivity.class).setup().get();
        idle();
        home.findViewById(tile).performClick();
        idle();
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(MyCollageMainActivity.class.getName(), next.getComponent().getClassName());
        // The editor is built from home's own intent, so the tile's extras reach it.
        return start(next);
    }

    static MyCollageMainActivity start(Intent intent) {
        MyCollageMainActivity collage = Robolectric.buildActivity(MyCollageMainActivity.class, intent).setup().get();
        idle();
        return collage;
    }

    /**
     * A 300x300 PNG of one colour in the cache dir. PNG is lossless, so the exact colour can be
     * compared. Reusing a name overwrites the same file.
     */
    public static Uri photo(String name, int color) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name + ".png");
        Bitmap bitmap = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return Uri.fromFile(file);
    }

    public static void clickItem(Activity activity, int recycler, int position) {
        RecyclerView list = activity.findViewById(recycler);
        // findViewHolderForAdapterPosition returns null for a position that is not laid out, so
        // the list scrolls to it and idles first.
        list.scrollToPosition(position);
        idle();
        // The click goes to the row's viewItemParent child, so every list clicked this way needs
        // that id in its row layout.
        list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.viewItemParent).performClick();
        idle();
    }

    /** Answers the picker the activity started last with photos, as Android's picker does. */
    static void answerPicker(Activity activity, int requestCode, Uri... photos) {
        // Checks the action and request code before answering. photos needs at least one element,
        // since photos[0] starts the ClipData and the rest are added as items.
        ShadowActivity.IntentForResult picker = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, picker.intent.getAction());
        assertEquals(requestCode, picker.requestCode);
        ClipData clip = ClipData.newRawUri("photos", photos[0]);
        for (int i = 1; i < photos.length; i++) clip.addItem(new ClipData.Item(photos[i]));
        Intent result = new Intent();
        result.setClipData(clip);
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, result);
        idle();
    }

    /** Taps template number index of the chooser and answers the multi-photo picker with photos. */
    public static void fill(MyCollageMainActivity collage, int template, Uri... photos) {
        clickItem(collage, R.id.recyclerViewGrid, template);
        // The template's multi-photo picker is expected under request code 1001.
        answerPicker(collage, 1001, photos);
    }

    static void firstRunOver() {
        // Marks the first-run showcase as seen. firstRunShowcaseShowsOnce shows it appears on the
        // first fill otherwise.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putBoolean("layout_menu_pad", false).commit();
    }

    /** A collage of the tile's template filled with photos, the first-run showcase being over. */
    public static MyCollageMainActivity collageOf(int tile, int template, Uri... photos) {
        firstRunOver();
        MyCollageMainActivity collage = openFromHome(tile);
        fill(collage, template, photos);
        return collage;
    }

    public static MyCollageMainActivity redBlueCollage() throws Exception {
        // Template 1 of Grid with red, then blue. The grid test shows red in the left half and
        // blue in the right.
        return collageOf(R.id.viewGrid, 1, photo("red", Color.RED), photo("blue", Color.BLUE));
    }

    public static View cell(int i) {
        // The grid view's third child holds the cells in cell order.
        // everyTemplateHoldsThePhotoCountTheChooserAsksFor counts its children as the template's
        // photo count.
        return ((ViewGroup) EditorState.gridImagesView.getChildAt(2)).getChildAt(i);
    }

    public static void tap(View view, float x, float y) {
        long t = SystemClock.uptimeMillis();
        // Down and up 50 ms apart at one point, sent to the view directly, so x and y are in the
        // view's own coordinates.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        idle();
    }

    /** Asserts that a cell draws its picture at the scale that just covers the cell. */
    static void assertFits(String message, View cell) {
        Drawable picture = ((ImageView) cell).getDrawable();
        float[] values = new float[9];
        ((ImageView) cell).getImageMatrix().getValues(values);
        // Centre-crop scale is the larger of the two ratios. Example: a 300x300 picture in a
        // 600x400 cell needs max(2, 1.33) = 2. Only MSCALE_X is checked, within 0.001.
        assertEquals(message, Math.max(cell.getWidth() / (float) picture.getIntrinsicWidth(),
                cell.getHeight() / (float) picture.getIntrinsicHeight()), values[Matrix.MSCALE_X], 0.001f);
    }

    static void tapCell(int i) {
        View c = cell(i);
        // Cell bounds are relative to their parent, so this taps the centre in grid coordinates
        // only while that parent sits at the grid's origin.
        tap(EditorState.gridImagesView, (c.getLeft() + c.getRight()) / 2f, (c.getTop() + c.getBottom()) / 2f);
    }

    /**
     * Writes target/collage/name.png and also returns the bitmap for pixel checks.
     */
    public static Bitmap snapshot(Activity activity, String name) throws Exception {
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File dir = new File("target/collage");
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, name + ".png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return bitmap;
    }

    /** The colour shown at a point of view, given as fractions of its size. */
    public static int pixel(Bitmap shot, View view, float fx, float fy) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        // getLocationInWindow gives window coordinates, which match the decor-view bitmap.
        // Example: a 1000 px wide view at x = 40 with fx = 0.25 reads column 290.
        return shot.getPixel(at[0] + (int) (view.getWidth() * fx), at[1] + (int) (view.getHeight() * fy));
    }

    @Test
    public void gridTemplateChosenFromHomeIsFilledWithThePickedPhotos() throws Exception {
        MyCollageMainActivity collage = redBlueCollage();
        Bitmap shot = snapshot(collage, "grid");
        assertEquals(Color.RED, pixel(shot, EditorState.gridImagesView, 0.25f, 0.5f));
        assertEquals(Color.BLUE, pixel(shot, EditorState.gridImagesView, 0.75f, 0.5f));
        assertTrue(collage.findViewById(R.id.imageViewSave).isShown());
        // Once the photos are picked, the chooser fragment must be gone.
        assertTrue("the chooser is removed", collage.getSupportFragmentManager().getFragments().isEmpty());
    }

    @Test
    public void emptyCellPicksOnePhoto() throws Exception {
        MyCollageMainActivity collage = collageOf(R.id.viewGrid, 3, photo("red", Color.RED), photo("blue", Color.BLUE));
        // Template 3 with only two photos leaves cell 2 empty.
        assertNull(EditorState.gridImageUris[2]);
        assertFits("the placeholder just covers the cell", cell(2));
        tapCell(2);
        Uri green = photo("green", Color.GREEN);
        // A single cell's picker uses request code 4096 plus the cell index: 4096 + 2 here and
        // 4096 + 1 below.
        answerPicker(collage, 4096 + 2, green);
        assertEquals("its tap now opens the filled cell's menu", green, EditorState.gridImageUris[2]);
        assertEquals(Color.GREEN, pixel(snapshot(collage, "cell-picked"), cell(2), 0.5f, 0.5f));
    }

    @Test
    public void filledCellMenuEditsChangesAndClearsItsPhoto() throws Exception {
        MyCollageMainActivity collage = redBlueCollage();
        tapCell(0);
        // Item 0 of the filled cell's menu opens the photo editor under request code 8192.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        ShadowActivity.IntentForResult editor = shadowOf(collage).getNextStartedActivityForResult();
        assertEquals(EditorPhotoActivity.class.getName(), editor.intent.getComponent().getClassName());
        assertEquals(8192, editor.requestCode);
        String edited = photo("edited", Color.YELLOW).getPath();
        // The returned path replaces the cell's URI.
        shadowOf(collage).receiveResult(editor.intent, Activity.RESULT_OK, new Intent().putExtra("PREVIEW_PHOTO_PATH", edited));
        idle();
        assertEquals("a second edit starts from the edited photo", edited, EditorState.gridImageUris[0].getPath());
        assertEquals(Color.YELLOW, pixel(snapshot(collage, "cell-edited"), cell(0), 0.5f, 0.5f));

        tapCell(1);
        // Item 1 swaps the photo through the single-cell picker.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        answerPicker(collage, 4096 + 1, photo("green", Color.GREEN));
        assertEquals(Color.GREEN, pixel(snapshot(collage, "cell-changed"), cell(1), 0.5f, 0.5f));
        View changed = cell(1);
        long t = SystemClock.uptimeMillis();
        float x = (changed.getLeft() + changed.getRight()) / 2f, y = (changed.getTop() + changed.getBottom()) / 2f;
        // A down and a 5 px move, with no up, start a drag. The same-size green photo must keep
        // its fit.
        EditorState.gridImagesView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        EditorState.gridImagesView.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, x + 5, y + 5, 0));
        assertFits("a same-size photo keeps its fit when dragged", changed);

        tapCell(1);
        // Item 2 clears the cell, so its URI becomes null and the green is gone.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
        idle();
        assertNull(EditorState.gridImageUris[1]);
        assertNotEquals(Color.GREEN, pixel(snapshot(collage, "cell-cleared"), cell(1), 0.5f, 0.5f));
    }

    /** A green frame with a clear middle, as the frames screen hands one over. */
    public static File frame() throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.GREEN);
        // The pixel array is all zeros, which is transparent, so this clears an 80x80 middle at
        // offset 10,10. That leaves a 10 px green border.
        bitmap.setPixels(new int[80 * 80], 0, 80, 10, 10, 80, 80);
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "frame.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    @Test
    public void bottomToolsRestyleTheGrid() throws Exception {
        MyCollageMainActivity collage = redBlueCollage();
        // bar is the bottom tool bar. list is the action list that the chosen tool shows.
        int bar = R.id.recyclerViewMainBottom, list = R.id.recyclerViewActionList;
        View grid = EditorState.gridImagesView;
        clickItem(collage, bar, 0);
        // Item 2 of tool 0 stacks the cells: red on top, blue below.
        clickItem(collage, list, 2);
        Bitmap shot = snapshot(collage, "tool-grid");
        assertEquals(Color.RED, pixel(shot, grid, 0.5f, 0.25f));
        assertEquals(Color.BLUE, pixel(shot, grid, 0.5f, 0.75f));

        clickItem(collage, bar, 1);
        ((SeekBar) collage.findViewById(R.id.seekBarBorder)).setProgress(100);
        ((SeekBar) collage.findViewById(R.id.seekBarCorner)).setProgress(30);
        clickItem(collage, bar, 2);
        View colors = collage.findViewById(R.id.colorSeekBarBGColor);
        float r = colors.getHeight() / 2f;
        // The colour track runs from r to width - r, so this taps one seventh of the way along it.
        // The next check expects near red at the grid centre.
        tap(colors, r + (colors.getWidth() - 2 * r) / 7, r);
        shot = snapshot(collage, "tool-shape-color");
        assertNear(Color.RED, pixel(shot, grid, 0.5f, 0.5f));
        // With corner 30, the very corner of cell 1 no longer shows blue.
        assertNotEquals("rounded corner", Color.BLUE, pixel(shot, cell(1), 0.01f, 0.01f));

        clickItem(collage, bar, 3);
        clickItem(collage, list, 4);
        shot = snapshot(collage, "tool-bg");
        // After background item 4, the grid centre is no longer red.
        assertNotEquals(Color.RED, pixel(shot, grid, 0.5f, 0.5f));

        clickItem(collage, bar, 4);
        clickItem(collage, list, 1);
        // Compares the left edge of the grid before (the tool-bg shot) and after frame item 1.
        assertNotEquals("asset frame 0 edges the grid", pixel(shot, grid, 0.01f, 0.5f), pixel(snapshot(collage, "tool-frame"), grid, 0.01f, 0.5f));

        clickItem(collage, bar, 5);
        clickItem(collage, list, 1);
        snapshot(collage, "tool-ratio");
        // Ratio item 1 makes the grid canvasSize wide and two thirds as high. Example: canvasSize
        // 900 gives a height of 600.
        assertEquals(EditorState.canvasSize * 2 / 3, grid.getHeight());
        assertEquals(EditorState.canvasSize, grid.getWidth());
        Bitmap out = save(collage);   // at the asked 1024 px, in the grid's shape
        assertEquals(1024, out.getWidth());
        // The saved height keeps the grid's ratio within 1 px. With 900x600 it is 1024 * 600 /
        // 900, about 682.7.
        assertEquals(1024f * grid.getHeight() / grid.getWidth(), out.getHeight(), 1);
    }

    @Test
    public void frameDownloadTileOpensTheFramesScreenAndBordersTheGridWithItsFrame() throws Exception {
        MyCollageMainActivity collage = redBlueCollage();
        clickItem(collage, R.id.recyclerViewMainBottom, 4);
        clickItem(collage, R.id.recyclerViewActionList, 0);
        ShadowActivity.IntentForResult frames = shadowOf(collage).getNextStartedActivityForResult();
        assertEquals(MyDownloadFrameActivity.class.getName(), frames.intent.getComponent().getClassName());
        assertEquals(89, frames.requestCode);
        // The frames screen is expected under request code 89. Its answer is result code 90 with
        // the frame's path.
        shadowOf(collage).receiveResult(frames.intent, 90, new Intent().putExtra("fullImagePath", frame().getPath()));
        // The frame is loaded off the main thread, so the test waits for child 3's background to
        // be set.
        await(() -> EditorState.gridImagesView.getChildAt(3).getBackground() != null);
        assertEquals(Color.GREEN, pixel(snapshot(collage, "frame-downloaded"), EditorState.gridImagesView, 0.02f, 0.5f));
    }

    @Test
    public void frameGivenByTheFramesScreenBordersTheCollage() throws Exception {
        // Starts the editor with the extras the frames screen gives, without going through home.
        MyCollageMainActivity collage = start(new Intent(RuntimeEnvironment.getApplication(), MyCollageMainActivity.class)
                .putExtra("fullImagePath", frame().getPath()).putExtra("Home_Collage_Type", "Collage_frame"));
        firstRunOver();
        fill(collage, 1, photo("red", Color.RED), photo("blue", Color.BLUE));
        await(() -> EditorState.gridImagesView.getChildAt(3).getBackground() != null);
        Bitmap shot = snapshot(collage, "frame-started");
        assertEquals(Color.GREEN, pixel(shot, EditorState.gridImagesView, 0.02f, 0.5f));
        assertEquals(Color.RED, pixel(shot, EditorState.gridImagesView, 0.25f, 0.5f));
    }

    @Test
    public void shapeTemplateClipsThePhotosToItsShapes() throws Exception {
        MyCollageMainActivity collage = collageOf(R.id.viewShape, 0, photo("red", Color.RED), photo("blue", Color.BLUE),
                photo("green", Color.GREEN));
        // A Shape template builds a GridImagesViewFancy, and the corner seek bar is hidden for it.
        assertTrue(EditorState.gridImagesView instanceof GridImagesViewFancy);
        Bitmap shot = snapshot(collage, "shape");
        assertEquals(Color.GREEN, pixel(shot, cell(2), 0.5f, 0.5f));
        // Near the corner, cell 2 is not green, because its shape clips the photo.
        assertNotEquals("oval", Color.GREEN, pixel(shot, cell(2), 0.03f, 0.03f));
        assertEquals(View.GONE, collage.findViewById(R.id.llCorner).getVisibility());
    }

    /** MediaStore as far as saving needs it: a row is a file under external storage. */
    public static class FakeMediaStore extends SavedImages.Provider {
        /**
         * A row's id is its index in this list, so the first insert gets id 0.
         */
        final List<File> files = new ArrayList<>();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // The file goes under external storage at the row's RELATIVE_PATH and DISPLAY_NAME.
            // The directory is made here, so a write to it can succeed.
            File dir = new File(Environment.getExternalStorageDirectory(), values.getAsString(MediaStore.MediaColumns.RELATIVE_PATH));
            dir.mkdirs();
            files.add(new File(dir, values.getAsString(MediaStore.MediaColumns.DISPLAY_NAME)));
            return ContentUris.withAppendedId(uri, files.size() - 1);
        }

        @Override
        public ParcelFileDescriptor openFile(Uri uri, String mode) throws java.io.FileNotFoundException {
            // MODE_CREATE is added so the first open for writing creates the file.
            return ParcelFileDescriptor.open(files.get((int) ContentUris.parseId(uri)),
                    ParcelFileDescriptor.parseMode(mode) | ParcelFileDescriptor.MODE_CREATE);
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Projection, selection and order are ignored. The cursor's one row holds only the
            // DATA path of the asked row.
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.MediaColumns.DATA});
            cursor.addRow(new Object[]{files.get((int) ContentUris.parseId(uri)).getPath()});
            return cursor;
        }
    }

    public static void assertNear(int expected, int actual) {
        // Each colour channel must be within 40. Alpha is not compared. The failure message is the
        // actual colour in hex.
        assertTrue(Integer.toHexString(actual), Math.abs(Color.red(expected) - Color.red(actual)) < 40
                && Math.abs(Color.green(expected) - Color.green(actual)) < 40 && Math.abs(Color.blue(expected) - Color.blue(actual)) < 40);
    }

    /** Taps Save; the ad closes with no fill, the preview opens; returns the one image saved. */
    public static Bitmap save(MyCollageMainActivity collage) throws Exception {
        // The fake provider must be registered before Save is tapped, so the app's insert reaches
        // it.
        Robolectric.buildContentProvider(FakeMediaStore.class).create(MediaStore.AUTHORITY);
        SavedImages.shareStorage();
        collage.findViewById(R.id.imageViewSave).performClick();
        idle();
        ShadowActivity.IntentForResult preview = shadowOf(collage).getNextStartedActivityForResult();
        assertEquals(MyPhotoPreviewActivity.class.getName(), preview.intent.getComponent().getClassName());
        assertEquals(19998, preview.requestCode);
        // The app's root folder must then hold exactly one file, which is decoded and returned.
        File[] saved = new File(FileUtil.getRootFolder()).listFiles();
        assertEquals(1, saved.length);
        return BitmapFactory.decodeFile(saved[0].getPath());
    }

    @Test
    public void saveWritesTheCollageIntoTheAppFolderThenOpensThePreview() throws Exception {
        Bitmap out = save(redBlueCollage());
        // assertNear allows small colour drift in the saved file.
        assertNear(Color.RED, out.getPixel(out.getWidth() / 4, out.getHeight() / 2));
        assertNear(Color.BLUE, out.getPixel(out.getWidth() * 3 / 4, out.getHeight() / 2));
    }

    @Test
    public void backClosesAPanelAsksBeforeLeavingTheCollageAndLeavesTheChooserAtOnce() throws Exception {
        MyCollageMainActivity collage = redBlueCollage();
        // Bottom tool 7 opens a panel. The first back closes only that panel and shows the bar
        // again.
        clickItem(collage, R.id.recyclerViewMainBottom, 7);
        collage.onBackPressed();
        assertNull(EditorState.currentFragment);
        assertTrue(collage.findViewById(R.id.recyclerViewMainBottom).isShown());
        collage.onBackPressed();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle();
        assertFalse(collage.isFinishing());
        collage.onBackPressed();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(collage.isFinishing());

        MyCollageMainActivity chooser = openFromHome(R.id.viewGrid);
        // With no collage made yet, back closes the editor at once, with no dialog.
        chooser.onBackPressed();
        assertTrue(chooser.isFinishing());
    }

    @Test
    public void firstRunShowcaseShowsOnce() throws Exception {
        // The preference is kept between the two runs, so only the first fill shows the showcase
        // as the top child of the decor view.
        for (int run = 0; run < 2; run++) {
            MyCollageMainActivity collage = openFromHome(R.id.viewGrid);
            fill(collage, 1, photo("red", Color.RED), photo("blue", Color.BLUE));
            ViewGroup decor = (ViewGroup) collage.getWindow().getDecorView();
            View top = decor.getChildAt(decor.getChildCount() - 1);
            assertEquals(run == 0, top instanceof MaterialShowcaseView);
            if (run == 0) {
                snapshot(collage, "showcase");
                assertTrue("the menu of cell 1 opens with it", ShadowAlertDialog.getLatestAlertDialog().isShowing());
                // A tap dismisses it and hides the help layout.
                tap(top, 10, 10);
                assertEquals(View.GONE, collage.findViewById(R.id.relativeLayoutHelp).getVisibility());
            }
        }
    }

    @Test
    public void everyTemplateHoldsThePhotoCountTheChooserAsksFor() {
        MyCollageMainActivity collage = start(new Intent(RuntimeEnvironment.getApplication(), MyCollageMainActivity.class));
        List<?> templates = ((CollageAdapter) ((RecyclerView) collage.findViewById(R.id.recyclerViewGrid)).getAdapter()).getItems();
        // The chooser's list holds 63 + 64 = 127 templates.
        assertEquals(63 + 64, templates.size());
        for (Object template : templates) {
            CollageGridHomeItem item = (CollageGridHomeItem) template;
            collage.setGridType(item.getPosition());
            // Each template's cell count must equal the photo count it asks for. A failure names
            // the template.
            assertEquals(item.getName(), item.getNumber(), ((ViewGroup) EditorState.gridImagesView.getChildAt(2)).getChildCount());
        }
    }

    @Test
    public void emptyPickKeepsTheChooserAndAsksForTheTemplatesPhotoCount() {
        MyCollageMainActivity collage = openFromHome(R.id.viewGrid);
        clickItem(collage, R.id.recyclerViewGrid, 3);
        ShadowActivity.IntentForResult picker = shadowOf(collage).getNextStartedActivityForResult();
        // A result with no ClipData keeps the chooser and shows a toast with the template's photo
        // count, 3 here. No grid is built.
        shadowOf(collage).receiveResult(picker.intent, Activity.RESULT_OK, new Intent());
        idle();
        assertEquals("Please select 3 photos", ShadowToast.getTextOfLatestToast());
        assertNull(EditorState.gridImagesView);
        assertTrue(EditorState.currentFragment instanceof CollageChooserFragment);
    }
}
