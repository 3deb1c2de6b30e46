/*
 * Drives the photo editor through Robolectric with native graphics, so every check reads real
 * pixels of editor.photo or of saved files. The first test runs the whole flow: it taps the home
 * screen's camera tile and writes a fake shot to the capture's output URI. It then opens the
 * editor from the intent home starts, applies filter, sticker and splash, saves, and hands the
 * result back to home, which must open the preview. The other tests open the editor on a striped
 * image through openStripes and check each tool's effect. The helpers tool, panel, bar and touch
 * reach the tool strip, the active panel's children and the photo's on-screen coordinates, and
 * they idle the main looper so each tool's panel exists before the next step uses it.
 */
package com.fenrofen.photosdk.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.view.View;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;

import com.fenrofen.photosdk.R;
import com.fenrofen.photosdk.stickerview.SplashSticker;
import com.fenrofen.photosdk.stickerview.StickerView;
import com.fenrofen.photosdk.utils.FenroFenUtils;
import com.fenrofen.photosdk.utils.FileUtil;
import com.minebex.collagemaker.picturecollage.mycustom.MyHomeNewActivity;
import com.minebex.collagemaker.picturecollage.mycustom.SavedImages;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;

/**
 * Native graphics mode gives real Bitmap drawing, JPEG and PNG encoding, and pixel reads; every
 * pixel assertion below depends on it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditorPhotoActivityTest {

    @Test
    public void cameraTileOpensTheEditorWhoseSavedPhotoHomeKeeps() throws Exception {
        // The three permissions are granted before home is built, so any check home makes at setup
        // or on the tap sees them as already held.
        Application app = RuntimeEnvironment.getApplication();
        SavedImages.shareStorage();
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Registering an activity for ACTION_IMAGE_CAPTURE lets the package manager resolve the
        // capture intent; with no such entry the intent would have no handler.
        ResolveInfo camera = new ResolveInfo();
        camera.activityInfo = new android.content.pm.ActivityInfo();
        camera.activityInfo.packageName = "camera";
        camera.activityInfo.name = "Camera";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), camera);
        MyHomeNewActivity home = Robolectric.buildActivity(MyHomeNewActivity.class).setup().get();
        // Two seconds of idle time let delayed main-thread work posted while home starts run
        // before the tap.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

        home.findViewById(com.minebex.collagemaker.picturecollage.R.id.imCameraHome).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // The capture intent carries EXTRA_OUTPUT, the URI home chose; the test writes the
        // camera's picture there itself.
        ShadowActivity.IntentForResult capture = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.intent.getAction());
        // A 300x200 solid colour frame; its width reappears as editor.photo's width further down.
        Bitmap shot = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888);
        shot.eraseColor(Color.rgb(200, 60, 40));
        try (OutputStream out = app.getContentResolver().openOutputStream(capture.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT))) {
            shot.compress(Bitmap.CompressFormat.JPEG, 95, out);
        }
        // The result comes back with null data, so home has to find the shot through the output
        // URI it chose and not through the result.
        shadowOf(home).receiveResult(capture.intent, Activity.RESULT_OK, null);

        // Home answers a good capture by starting the editor for a result, and that intent is what
        // builds the editor here.
        ShadowActivity.IntentForResult edit = shadowOf(home).getNextStartedActivityForResult();
        EditorPhotoActivity editor = Robolectric.buildActivity(EditorPhotoActivity.class, edit.intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(300, editor.photo.getWidth());
        StickerView stickers = editor.findViewById(R.id.sticker_view);
        // No beauty unless asked for.
        assertEquals(11, ((RecyclerView) editor.findViewById(R.id.rv_editor_tools)).getAdapter().getItemCount());

        // Each tool tap rebuilds the shared editor_panel, so the view with id 5 below belongs to
        // the filter panel.
        tool(editor, 2, "Filter");
        editor.findViewById(R.id.editor_panel).findViewById(5).performClick();
        // The first item on the sticker tab's page adds a sticker, which the sticker view then
        // holds as current.
        tool(editor, 4, "Sticker");
        RecyclerView page = editor.findViewById(R.id.rv);
        page.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertNotNull(stickers.getCurrentSticker());

        tool(editor, 8, "Splash");
        // The sticker is baked in; the splash style lies over a grey copy of the photo.
        assertTrue(editor.photo.getPixel(150, 100) != editor.photo.getPixel(5, 5));
        // Choosing Splash replaces the current sticker with a SplashSticker.
        assertTrue(stickers.getCurrentSticker() instanceof SplashSticker);
        // Writes the screen to target/editor for a person to inspect; no assertion reads it.
        snapshot(editor, "editor-splash.png");

        // Save lays the splash still on top onto the photo.
        editor.findViewById(R.id.btn_editor_save).performClick();
        // The save finishes the editor with RESULT_OK and carries the saved file's path both as an
        // extra and as the result's data.
        ShadowActivity editorShadow = shadowOf(editor);
        assertEquals(Activity.RESULT_OK, editorShadow.getResultCode());
        String path = editorShadow.getResultIntent().getStringExtra(EditorPhotoActivity.PREVIEW_PHOTO_PATH);
        // The blender, overlay and cake editors read the result's data.
        assertEquals(path, editorShadow.getResultIntent().getData().getPath());
        // Grey of the inverted shot: 255 - 88, 88 being the shot's grey.
        int corner = BitmapFactory.decodeFile(path).getPixel(5, 5);
        // The tolerance of 8 per channel allows for JPEG rounding in the saved file.
        assertEquals(167, Color.red(corner), 8);
        assertEquals(167, Color.blue(corner), 8);

        // Passing the editor's result intent back to home under the edit request should make home
        // start the preview activity.
        shadowOf(home).receiveResult(edit.intent, Activity.RESULT_OK, editorShadow.getResultIntent());
        Intent preview = shadowOf(home).getNextStartedActivity();
        assertEquals(MyPhotoPreviewActivity.class.getName(), preview.getComponent().getClassName());
        // Exactly one entry in the root folder shows the whole flow wrote one file.
        assertEquals(1, new File(FileUtil.getRootFolder()).list().length);
    }

    /** An editor started as FenroFenUtils starts it, with beauty asked for, on 300x200 red/blue 1px stripes. */
    private static EditorPhotoActivity openStripes() throws Exception {
        // One-pixel red and blue stripes make any blur or smoothing show at once: a pixel that
        // mixes in its neighbours is no longer pure red or pure blue.
        Bitmap stripes = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < 300; x++) {
            for (int y = 0; y < 200; y++) stripes.setPixel(x, y, x % 2 == 0 ? Color.RED : Color.BLUE);
        }
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "stripes.png");
        try (OutputStream out = new FileOutputStream(file)) {
            stripes.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // A plain activity acts as the caller, so its shadow records the intent that
        // showPhotoEditor starts.
        Activity caller = Robolectric.setupActivity(Activity.class);
        FenroFenUtils.showPhotoEditor(caller, file.getPath(), false, true, 7);
        EditorPhotoActivity editor = Robolectric.buildActivity(EditorPhotoActivity.class, shadowOf(caller).getNextStartedActivity()).setup().get();
        // Idling runs whatever the editor posted while loading the file, so editor.photo is ready
        // on return.
        shadowOf(Looper.getMainLooper()).idle();
        return editor;
    }

    private static View panel(EditorPhotoActivity editor, int id) {
        // Looks the id up inside editor_panel only, so it finds a child of whichever tool's panel
        // is showing.
        return editor.findViewById(R.id.editor_panel).findViewById(id);
    }

    private static SeekBar bar(EditorPhotoActivity editor, int index) {
        // Assumes the panel's first child is a row that alternates a label and a seek bar, so bar
        // 0 is child 1 and bar 1 is child 3.
        return (SeekBar) ((ViewGroup) ((ViewGroup) editor.findViewById(R.id.editor_panel)).getChildAt(0)).getChildAt(index * 2 + 1);
    }

    @Test
    public void cropFitAdjustOverlayAndBeautyRedrawThePhoto() throws Exception {
        // An editor opened with a path to a file that doesn't exist finishes itself during setup.
        assertTrue(Robolectric.buildActivity(EditorPhotoActivity.class,
                new Intent().putExtra(EditorPhotoActivity.SELECTED_PHOTOS, "/missing.jpg")).setup().get().isFinishing());
        EditorPhotoActivity editor = openStripes();
        // The first crop button gives width 200. The fourth gives 300x168, and since the width
        // goes back to 300, each crop starts from the uncropped photo and not from the last
        // result.
        tool(editor, 0, "Crop");
        panel(editor, 0).performClick();
        assertEquals(200, editor.photo.getWidth());
        panel(editor, 3).performClick();
        assertEquals(300, editor.photo.getWidth());
        assertEquals(168, editor.photo.getHeight());

        // The second Fit button pads the 300x168 photo to 300 high. The pixel at y 5 is black
        // padding, and x 150 is even, so the photo's middle is still a red stripe.
        tool(editor, 6, "Fit");
        panel(editor, 1).performClick();
        assertEquals(300, editor.photo.getHeight());
        assertEquals(Color.BLACK, editor.photo.getPixel(150, 5));
        assertEquals(Color.RED, editor.photo.getPixel(150, 150));

        tool(editor, 1, "Adjust");
        // Progress 200 on the first adjust bar turns red (255,0,0) into (255,100,100): both zero
        // channels rise to 100 while red stays at 255.
        bar(editor, 0).setProgress(200);
        assertEquals(Color.rgb(255, 100, 100), editor.photo.getPixel(150, 150));

        tool(editor, 3, "Overlay");
        // The adjusted blue stripe at odd x 1 would be (100,100,255); the overlay changes it
        // there. The bottom-right padding, lifted to grey 100 by Adjust, keeps that value.
        panel(editor, 0).performClick();
        assertTrue(editor.photo.getPixel(1, 70) != Color.rgb(100, 100, 255));
        assertEquals(Color.rgb(100, 100, 100), editor.photo.getPixel(299, 299));

        tool(editor, 11, "Beauty");
        // Smoothing at progress 200 mixes each red stripe with its blue neighbours, so red falls
        // below 250 and blue rises above 110.
        bar(editor, 0).setProgress(200);
        int smooth = editor.photo.getPixel(150, 150);
        assertTrue(Color.red(smooth) < 250 && Color.blue(smooth) > 110);
    }

    /** A tap on the photo at its pixel (x, y). */
    private static void touch(EditorPhotoActivity editor, float x, float y) {
        // The image view's matrix maps the photo pixel to view coordinates, which are dispatched
        // to the sticker view as a down and up at the same point and time.
        float[] point = {x, y};
        ((ImageView) editor.findViewById(R.id.iv_editor_photo)).getImageMatrix().mapPoints(point);
        View view = editor.findViewById(R.id.sticker_view);
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, point[0], point[1], 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, point[0], point[1], 0));
    }

    @Test
    public void textBlurBrushAndMosaicLayOrPaintOnThePhoto() throws Exception {
        EditorPhotoActivity editor = openStripes();
        // In the text panel's row, child 0 is the text field and child 1 is the button that adds
        // the text as a sticker.
        tool(editor, 5, "Text");
        ViewGroup row = (ViewGroup) ((ViewGroup) editor.findViewById(R.id.editor_panel)).getChildAt(0);
        ((EditText) row.getChildAt(0)).setText("Hello");
        row.getChildAt(1).performClick();
        assertNotNull(((StickerView) editor.findViewById(R.id.sticker_view)).getCurrentSticker());

        // Moving on to Blur lays the text sticker into the photo, so white pixels must now appear
        // on row 100 between x 100 and 199.
        tool(editor, 7, "Blur");
        int white = 0;
        for (int x = 100; x < 200; x++) white += editor.photo.getPixel(x, 100) == Color.WHITE ? 1 : 0;
        assertTrue("the text is baked in", white > 0);
        tool(editor, 9, "Brush");
        // Outside the style's cut-out the stripes are blurred; inside they stay sharp.
        int blurred = editor.photo.getPixel(4, 4);
        assertTrue(Color.red(blurred) < 200 && Color.blue(blurred) < 200);
        assertEquals(Color.BLUE, editor.photo.getPixel(151, 70));

        // With Brush active, a tap at photo pixel (40,40) paints it white.
        touch(editor, 40, 40);
        assertEquals(Color.WHITE, editor.photo.getPixel(40, 40));
        // Before the mosaic tap the neighbouring stripes at x 150 and 151 differ. Afterwards they
        // share one colour, since the tap fills a block that covers both.
        tool(editor, 10, "Mosaic");
        assertTrue(editor.photo.getPixel(150, 70) != editor.photo.getPixel(151, 70));
        touch(editor, 150, 70);
        assertEquals(editor.photo.getPixel(150, 70), editor.photo.getPixel(151, 70));
    }

    /** Taps the strip's row at position, which must show label. */
    static void tool(EditorPhotoActivity editor, int position, String label) {
        // A RecyclerView has no holder for a row that isn't laid out, so the strip is scrolled and
        // idled first; without this, rows like 11 would give null.
        RecyclerView strip = editor.findViewById(R.id.rv_editor_tools);
        strip.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        View row = strip.findViewHolderForAdapterPosition(position).itemView;
        assertEquals(label, ((TextView) row.findViewById(R.id.txtTool)).getText().toString());
        row.performClick();
        // The second idle lets the panel the click builds attach before the caller reads it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void snapshot(Activity activity, String name) throws Exception {
        // Draws the laid-out decor view into a bitmap of the same size and writes it as PNG. The
        // result of mkdirs is not checked.
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        new File("target/editor").mkdirs();
        try (OutputStream out = new FileOutputStream("target/editor/" + name)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
