/*
 * Drives the grid, shape and free collage screens under Robolectric, together with the part editor
 * and the camera those screens open, by tapping their views and answering their dialogs and
 * started intents. The DeviceGl shadow replaces GL, so each screen's surface is started, stepped
 * and captured by hand through GlScreens helpers that queue work on the surface's GL thread and
 * then idle the main looper. Results are checked by reading private fields through reflection,
 * such as the surface's items, layout, borderWidth and pixelBuffer, and the editor helper's lists.
 * Each test builds a screen with open, brings up its surface with startSurface before any tap, and
 * ends where save or a result check can read what the taps produced.
 */
package com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto;

import static com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.GlScreens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.opengl.GLSurfaceView;
import android.widget.GridView;
import android.widget.SeekBar;

import com.minebex.collagemaker.picturecollage.R;
import com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.support.ImageHelper;
import com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.support.PreferenceStore;
import com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.surface.blend.Blender;
import com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.surface.overlay.TransformableItem;
import com.minebex.collagemaker.picturecollage.mirrorphoto.photolib.CollageEditorBaseActivity;
import com.minebex.collagemaker.picturecollage.mirrorphoto.photolib.GalleryActivity;
import com.minebex.collagemaker.picturecollage.mirrorphoto.photolib.CameraBaseActivity;
import com.minebex.collagemaker.picturecollage.mirrorphoto.photolib.MineBexBaseActivity;
import com.minebex.collagemaker.picturecollage.mirrorphoto.photolib.MineBexFBaseActivity;
import com.minebex.collagemaker.picturecollage.mirrorphoto.photolib.MineBexSBaseActivity;
import com.minebex.collagemaker.picturecollage.mycustom.MyMultiPhotoPickerActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.ByteBuffer;
import java.util.List;

/** The grid, shape and free collages and the part editor and camera they open. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = GlScreens.DeviceGl.class)
public class CollageScreensTest {

    @Before
    public void setUp() throws Exception {
        // Clears the shader log, shares storage, creates the DCIM folder and binds ImageHelper to
        // the application before any screen asks for its root folder.
        setUpStorage();
        // Seeds a known background value, so the later 0x1000003 check can only pass if the
        // pattern tap wrote the preference.
        PreferenceStore.getInstance().putInt("PREF_COLLAGE_BG_COLOR", 0x1000010);
    }

    static <T extends Activity> T open(Class<T> screen, File[] files) {
        // INTENT_FILES gives one entry per piece, and a null entry is an empty piece; INTENT_FILE
        // is the path the collage is saved to, which save later compares against.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen)
                .putExtra("INTENT_FILES", files)
                .putExtra("INTENT_FILE", new File(ImageHelper.getCachedInstance().getRootFolder(), "collage.jpg"));
        // setup() runs create, start and resume, so the views and the surface exist before the
        // caller looks them up.
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    static List<TransformableItem> items(GLSurfaceView surface) {
        // The surface's private list of pieces, in piece order, which is the order the tests index
        // by.
        return ReflectionHelpers.getField(surface, "items");
    }

    /** Done captures the surface: its capture callback gets the bitmap; the file and the gallery follow. */
    static File save(PhotoEditorActivity screen, int color) throws InterruptedException {
        screen.findViewById(R.id.action_done).performClick();
        // Waits until the surface has a capture request and then hands its listener a 60x40 bitmap
        // of one colour, as the GL read would.
        capture(find(screen.getWindow().getDecorView(), GLSurfaceView.class), color);
        // Skips any other screens started on the way until the gallery intent, which carries the
        // saved file.
        File saved = (File) started(screen, GalleryActivity.class).getSerializableExtra("INTENT_FILE");
        // (30, 20) is the centre of the 60x40 bitmap, and assertSameColor allows a summed RGB
        // difference under 12 for JPEG loss.
        assertSameColor(color, BitmapFactory.decodeFile(saved.getPath()).getPixel(30, 20));
        assertTrue(screen.isFinishing());
        return saved;
    }

    @Test
    public void gridCollageFillsItsPiecesAndTakesLayoutBorderBackgroundSwapTextAndSaves() throws Exception {
        // As the template screen opens it: three empty pieces.
        MineBexBaseActivity grid = open(MineBexBaseActivity.class, new File[3]);
        GLSurfaceView surface = startSurface(grid);
        grid.findViewById(R.id.action_add).performClick();
        // The picker is asked for at most as many photos as there are empty pieces, here 3.
        ShadowActivity.IntentForResult pick = shadowOf(grid).getNextStartedActivityForResult();
        assertEquals(MyMultiPhotoPickerActivity.class.getName(), pick.intent.getComponent().getClassName());
        assertEquals(3, pick.intent.getIntExtra("INTENT_MULTIPLE_PICK_MAX_NUM", 0));
        File red = photo("red.jpg", Color.RED), green = photo("green.jpg", Color.GREEN), blue = photo("blue.jpg", Color.BLUE);
        shadowOf(grid).receiveResult(pick.intent, Activity.RESULT_OK,
                new Intent().putExtra("INTENT_PATHS", new String[]{red.getPath(), green.getPath(), blue.getPath()}));
        // An empty step returns only after the load queued on the GL thread has run, so items
        // reflect the picked paths.
        onGlThread(surface, () -> { });
        assertEquals(green.getPath(), items(surface).get(1).getPath());

        tapBar(grid, R.id.operations_ll, 0);           // layout: one piece above two
        tapBar(grid, R.id.menus_ll, 2);
        // The surface holds the very list entry, not a copy, so identity shows which layout was
        // applied.
        List<?> layouts = ReflectionHelpers.getField(grid.editorHelper, "layouts");
        assertSame(layouts.get(2), ReflectionHelpers.getField(surface, "layout"));

        tapBar(grid, R.id.operations_ll, 1);           // border and background
        tapBar(grid, R.id.operations_ll, 0);
        ((SeekBar) grid.findViewById(R.id.operation_sb)).setProgress(50);
        // Progress maps to width divided by 1000: 50 gives 0.05, and in the shape test 30 gives
        // 0.03.
        assertEquals(0.05f, ReflectionHelpers.<Float>getField(surface, "borderWidth"), 1e-6);
        // Kept from before the pattern tap, so the later checks read the same background object.
        Object background = ReflectionHelpers.getField(surface, "filterLayer");
        tapBar(grid, R.id.operations_ll, 3);           // pattern 3
        tapBar(grid, R.id.menus_ll, 3);
        onGlThread(surface, () -> { });
        assertEquals(1f, ReflectionHelpers.<Float>getField(background, "patternFactor"), 0);
        assertEquals(0x1000003, PreferenceStore.getInstance().getInt("PREF_COLLAGE_BG_COLOR", 0));
        tapBar(grid, R.id.operations_ll, 2);           // colour: the picker's OK
        answerDialog(null);
        // Choosing a colour sets patternFactor back to 0, where pattern 3 had set it to 1.
        assertEquals(0f, ReflectionHelpers.<Float>getField(background, "patternFactor"), 0);

        // In a 600x600 surface with one piece above two, (300, 100) lies in the top piece and
        // (100, 500) in the bottom-left one.
        tap(surface, 300, 100);                        // the top piece, then swap with the bottom left one
        tapBar(grid, R.id.operations_ll, 2);
        tap(surface, 100, 500);
        // After the swap, the top piece at index 0 holds green and the bottom-left piece at index
        // 1 holds red.
        assertEquals(green.getPath(), items(surface).get(0).getPath());
        assertEquals(red.getPath(), items(surface).get(1).getPath());

        grid.onBackPressed();                          // back to the main menu, then text
        // Lets the menu change settle, so the next tap reaches the main operations bar.
        idle();
        tapBar(grid, R.id.operations_ll, 2);
        answerDialog("Hello");
        onGlThread(surface, () -> { });
        // The typed text becomes one overlay on the surface's overlay layer.
        assertEquals(1, ReflectionHelpers.<List<?>>getField(ReflectionHelpers.getField(surface, "overlayLayer"), "overlays").size());

        assertEquals(new File(ImageHelper.getCachedInstance().getRootFolder(), "collage.jpg"), save(grid, Color.RED));
    }

    @Test
    public void aPieceIsEditedInThePartEditorAndReplacedFromTheGallery() throws Exception {
        File red = photo("red.jpg", Color.RED), green = photo("green.jpg", Color.GREEN);
        MineBexBaseActivity grid = open(MineBexBaseActivity.class, new File[]{red, green});
        GLSurfaceView surface = startSurface(grid);
        // With every piece filled, add only shows a toast and starts no screen.
        grid.findViewById(R.id.action_add).performClick();  // no empty piece: nothing to add
        assertEquals(grid.getString(R.string.str_all_grids_filled), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(grid).getNextStartedActivity());
        tap(surface, 100, 300);                         // the left piece: edit
        tapBar(grid, R.id.operations_ll, 3);
        ShadowActivity.IntentForResult edit = shadowOf(grid).getNextStartedActivityForResult();
        assertEquals(2001, edit.requestCode);
        // The editor is built from the exact intent the grid started, so it receives the piece's
        // file as the grid sent it.
        CollageEditorBaseActivity editor = Robolectric.buildActivity(CollageEditorBaseActivity.class, edit.intent).setup().get();
        GLSurfaceView edited = startSurface(editor);
        assertEquals(red.getPath(), items(edited).get(0).getPath());
        editor.findViewById(R.id.action_done).performClick();
        capture(edited, Color.BLUE);
        ShadowActivity done = shadowOf(editor);
        assertEquals(Activity.RESULT_OK, done.getResultCode());
        File part = (File) done.getResultIntent().getSerializableExtra("INTENT_FILE");
        // The edited part is written to the external cache dir as 0.jpg and returned in the result
        // intent.
        assertEquals(new File(grid.getExternalCacheDir(), "0.jpg"), part);
        assertSameColor(Color.BLUE, BitmapFactory.decodeFile(part.getPath()).getPixel(30, 20));
        // Feeding the editor's result back to the grid makes piece 0 point at the edited file
        // instead of red.
        shadowOf(grid).receiveResult(edit.intent, Activity.RESULT_OK, done.getResultIntent());
        onGlThread(surface, () -> { });
        assertEquals(part.getPath(), items(surface).get(0).getPath());

        tap(surface, 500, 300);                         // the right piece: change, answered by the gallery
        tapBar(grid, R.id.operations_ll, 1);
        ShadowActivity.IntentForResult change = shadowOf(grid).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_CHOOSER, change.intent.getAction());
        File yellow = photo("yellow.jpg", Color.YELLOW);
        // The chooser's answer is a file URI, and piece 1 takes that file's path.
        shadowOf(grid).receiveResult(change.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(yellow)));
        onGlThread(surface, () -> { });
        assertEquals(yellow.getPath(), items(surface).get(1).getPath());

        grid.onBackPressed();                           // back to the main menu, then back asks first
        // The first back leaves the sub-menu; the second opens a confirmation dialog instead of
        // finishing.
        grid.onBackPressed();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(grid.isFinishing());
    }

    /** Where the shape surface's piece mask holds piece (1-based): the first such pixel, as {x, y}. */
    static int[] pieceAt(GLSurfaceView surface, int piece) {
        // The mask holds one byte per surface pixel, each byte the 1-based number of the piece at
        // that pixel.
        ByteBuffer mask = ReflectionHelpers.getField(surface, "pixelBuffer");
        int i = 0;
        while ((mask.get(i) & 255) != piece) i++;
        // Rows are 600 px wide, as startSurface sizes them; for example, i = 1805 gives x = 5 + 2
        // = 7 and y = 3 + 2 = 5, a point 2 px inside the piece.
        return new int[]{i % 600 + 2, i / 600 + 2};
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void shapeCollageTakesATemplateAndBorderAndFillsAnEmptyPieceFromThePartCamera() throws Exception {
        MineBexSBaseActivity shape = open(MineBexSBaseActivity.class, new File[2]);
        GLSurfaceView surface = startSurface(shape);
        tapBar(shape, R.id.operations_ll, 0);           // the second two-piece template
        GridView templates = shape.findViewById(R.id.ops_gv);
        // Position 1 in the template grid is the second template, which the surface holds as its
        // collage.
        templates.performItemClick(null, 1, 1);
        onGlThread(surface, () -> { });
        List<?> shapes = ReflectionHelpers.getField(shape.editorHelper, "templates");
        assertSame(shapes.get(1), ReflectionHelpers.getField(surface, "collage"));
        tapBar(shape, R.id.operations_ll, 1);           // border width
        tapBar(shape, R.id.operations_ll, 0);
        ((SeekBar) shape.findViewById(R.id.operation_sb)).setProgress(30);
        assertEquals(0.03f, ReflectionHelpers.<Float>getField(surface, "borderWidth"), 1e-6);

        // Reads the mask only after the GL thread has redrawn it for the new template and border.
        onGlThread(surface, () -> { });
        int[] second = pieceAt(surface, 2);
        tap(surface, second[0], second[1]);             // the empty second piece: camera
        tapBar(shape, R.id.operations_ll, 2);
        ShadowActivity.IntentForResult capture = shadowOf(shape).getNextStartedActivityForResult();
        // A camera request uses code 1001, an edit request 2001, and the free screen's add request
        // 1002.
        assertEquals(1001, capture.requestCode);
        CameraBaseActivity camera = Robolectric.buildActivity(CameraBaseActivity.class, capture.intent).setup().get();
        camera.findViewById(R.id.camera_capture_ib).performClick();
        // The camera's preview surface gets the capture, and the camera then returns the written
        // photo as INTENT_FILE.
        capture(CamerasTest.preview(camera), Color.GREEN);
        ShadowActivity shot = shadowOf(camera);
        assertEquals(Activity.RESULT_OK, shot.getResultCode());
        File photo = (File) shot.getResultIntent().getSerializableExtra("INTENT_FILE");
        assertSameColor(Color.GREEN, BitmapFactory.decodeFile(photo.getPath()).getPixel(30, 20));
        shadowOf(shape).receiveResult(capture.intent, Activity.RESULT_OK, shot.getResultIntent());
        onGlThread(surface, () -> { });
        assertEquals(photo.getPath(), items(surface).get(1).getPath());
        // Only the tapped piece is filled, and piece 0 still has no path.
        assertEquals(null, items(surface).get(0).getPath());

        shape.onBackPressed();
        idle();
        save(shape, Color.BLUE);
    }

    @Test
    public void freeCollageAddsAPhotoFromThePickerAndTakesFrameAndBackgroundFrame() throws Exception {
        File red = photo("red.jpg", Color.RED), green = photo("green.jpg", Color.GREEN);
        MineBexFBaseActivity free = open(MineBexFBaseActivity.class, new File[]{red, green});
        GLSurfaceView surface = startSurface(free);
        free.findViewById(R.id.action_add).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(free).getNextStartedActivityForResult();
        assertEquals(1002, pick.requestCode);
        File blue = photo("blue.jpg", Color.BLUE);
        shadowOf(free).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(blue)));
        onGlThread(surface, () -> { });
        // The picked photo is appended after the two opening photos, at index 2.
        assertEquals(blue.getPath(), items(surface).get(2).getPath());

        tapBar(free, R.id.operations_ll, 1);            // frame 4 on every photo
        tapBar(free, R.id.menus_ll, 4);
        onGlThread(surface, () -> { });
        List<?> frames = ReflectionHelpers.getField(free.editorHelper, "frameList");
        // inputs[1] of the new item is the same frame object as frameList entry 4.
        assertSame(frames.get(4), ReflectionHelpers.<Object[]>getField(items(surface).get(2), "inputs")[1]);
        tapBar(free, R.id.operations_ll, 0);            // background: frame 1
        tapBar(free, R.id.operations_ll, 0);
        tapBar(free, R.id.menus_ll, 1);
        onGlThread(surface, () -> { });
        assertEquals(1, PreferenceStore.getInstance().getInt("PREF_FREE_COLLAGE_BG_FRAME", 0));
        // The background is drawn by the surface's fboItem, and its first input is the blender for
        // the chosen frame.
        Object[] background = ReflectionHelpers.getField(ReflectionHelpers.getField(surface, "fboItem"), "inputs");
        // Frame 1 is identified by its thumbnail path, which matches the stored preference value
        // of 1.
        assertEquals("thumbs/frames/1.png", ((Blender) background[0]).getThumbnailPath());

        free.onBackPressed();
        idle();
        // Back first returns to the main menu, so the done action and the capture that save drives
        // are both available.
        save(free, Color.BLUE);
    }
}
