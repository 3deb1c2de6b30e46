/*
 * Starts each OpenGL editor activity with the intent its real caller builds, then checks that a
 * menu choice reaches the surface and that saving writes the output file and returns or moves on.
 * The helpers chain in a fixed order. open starts the GL surface found as the first child of
 * center_rl. choose taps a bottom-bar entry and then an item of the list that entry opens. save
 * presses Done, supplies a white frame as the capture and reads the written file back. launch and
 * container build the intents for the single-photo editors and the two-photo screen. Shader checks
 * read the last fragment program the GL shadow logged.
 */
package com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto;

import static com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.GlScreens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Rect;
import android.opengl.GLSurfaceView;
import android.net.Uri;
import android.app.AlertDialog;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.SeekBar;

import androidx.recyclerview.widget.RecyclerView;

import com.minebex.collagemaker.picturecollage.R;
import com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.support.ImageHelper;
import com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.support.PreferenceStore;
import com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.surface.overlay.TransformableItem;
import com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.surface.text.TextSticker2;
import com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.surface.blend.blenders.RadialBlender;
import com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.surface.item.shape.SequenceItem;
import com.minebex.collagemaker.picturecollage.mirrorphoto.photolib.FiltersEditorBaseActivity;
import com.minebex.collagemaker.picturecollage.mirrorphoto.photolib.GalleryActivity;
import com.minebex.collagemaker.picturecollage.mirrorphoto.photolib.Home2BaseActivity;
import com.minebex.collagemaker.picturecollage.mirrorphoto.photolib.PhotoAdjustBaseActivity;
import com.minebex.collagemaker.picturecollage.mirrorphoto.photolib.PhotoBlenderBaseActivity;
import com.minebex.collagemaker.picturecollage.mirrorphoto.photolib.PhotoLibActivity;
import com.minebex.collagemaker.picturecollage.mycustom.MyGalleryActivity;
import com.minebex.collagemaker.picturecollage.mycustom.MyPhoto2ContainerActivity;
import com.minebex.collagemaker.picturecollage.mycustom.MyPhotoShapeBaseActivity;
import com.minebex.collagemaker.picturecollage.mycustom.SavedImages;
import com.minebex.collagemaker.picturecollage.mirrorphoto.photolib.MyPhotoEditorActivity;
import com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.surface.effect.SepiaEffect;
import com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.surface.listener.SurfaceListener;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.util.List;

/** Each OpenGL photo editor started as its caller starts it: a menu choice reaches the surface, saving returns. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = GlScreens.DeviceGl.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhotoEditorsTest {

    @Before
    public void setUp() throws Exception {
        // Every test writes photos and output files, so the app's storage is prepared before each
        // test.
        setUpStorage();
    }

    /** Opens the editor, starts its surface as GL would and returns it. */
    static GLSurfaceView open(PhotoEditorActivity editor) throws InterruptedException {
        // The surface is started at 400 by 400, the size the touch at 200,200 in the text test is
        // measured against.
        return startSurface((GLSurfaceView) ((ViewGroup) editor.findViewById(R.id.center_rl)).getChildAt(0), 400, 400, false);
    }

    /** Taps entry {@code menu} of the bottom bar, then entry {@code item} of the list it opens. */
    static void choose(PhotoEditorActivity editor, GLSurfaceView view, int menu, int item) throws InterruptedException {
        // Bar entries are found by view id within operations_ll, and the tests use small integers
        // such as 0 to 5 as those ids.
        editor.findViewById(R.id.operations_ll).findViewById(menu).performClick();
        // The list the bar entry opens must appear in menus_ll before its item can be found there.
        idle(500);
        ((ViewGroup) editor.findViewById(R.id.menus_ll)).findViewById(item).performClick();
        // An empty task run on the GL thread, so work the choice queued for that thread has run
        // before the caller inspects shaders or fields.
        onGlThread(view, () -> { });
    }

    /** Done, then the surface's capture of a picture made for the run; returns the file written. */
    static File save(PhotoEditorActivity editor, GLSurfaceView view) throws InterruptedException {
        // Done must come before capture: the capture of the white frame is what the editor writes
        // to its helper's outputFile.
        editor.findViewById(R.id.action_done).performClick();
        SurfaceListener helper = ReflectionHelpers.getField(editor, "editorHelper");
        capture(view, Color.WHITE);
        File saved = ReflectionHelpers.getField(helper, "outputFile");
        Bitmap read = BitmapFactory.decodeFile(saved.getPath());
        // A white pixel read back from the file shows it holds the captured frame and not the
        // input photo.
        assertEquals(Color.WHITE, read.getPixel(30, 20));
        assertTrue(editor.isFinishing());
        return saved;
    }

    static Intent launch(Class<? extends Activity> editor, File... photos) {
        // INTENT_FILES lists the inputs; INTENT_FILE names a fresh timestamped jpg in the app's
        // root folder as the output to write.
        return new Intent(RuntimeEnvironment.getApplication(), editor)
                .putExtra("INTENT_FILES", photos)
                .putExtra("INTENT_FILE", new File(ImageHelper.getInstance(RuntimeEnvironment.getApplication()).getRootFolder(), ImageHelper.currentTimestamp() + ".jpg"));
    }

    /** The two-photo screen with both slots filled through its multi-picker. */
    static MyPhoto2ContainerActivity container(File first, File second) {
        // Builds the two-photo screen and answers its picker request with both paths at once, so
        // both slots are filled before the test acts.
        MyPhoto2ContainerActivity container = Robolectric.buildActivity(MyPhoto2ContainerActivity.class).setup().get();
        container.findViewById(R.id.action_add).performClick();
        Intent picker = shadowOf(container).getNextStartedActivityForResult().intent;
        shadowOf(container).receiveResult(picker, Activity.RESULT_OK,
                new Intent().putExtra("INTENT_PATHS", new String[]{first.getPath(), second.getPath()}));
        return container;
    }

    @Test
    public void photoEditorAppliesTheChosenEffectAndOpensTheGalleryOnTheSavedPicture() throws Exception {
        Intent intent = launch(PhotoEditorActivity.class, photo("a.jpg", Color.BLUE));
        PhotoEditorActivity editor = Robolectric.buildActivity(PhotoEditorActivity.class, intent).setup().get();
        GLSurfaceView view = open(editor);
        // Bar entry 1 then item 5 is expected to put the sepia effect's shader code into the
        // fragment program.
        choose(editor, view, 1, 5);
        assertTrue(ShaderLog.lastFragmentProgram().contains(new SepiaEffect().getShaderCode()));
        File saved = save(editor, view);
        // The editor writes to the output file given in its intent and then starts the gallery on
        // that same file.
        assertEquals(intent.getSerializableExtra("INTENT_FILE"), saved);
        assertEquals(saved, started(editor, MyGalleryActivity.class).getSerializableExtra("INTENT_FILE"));
    }

    @Test
    public void filtersEditorEditsASlotOfTheTwoPhotoScreenAndHandsTheEditBack() throws Exception {
        File slot = photo("slot1.jpg", Color.BLUE);
        MyPhoto2ContainerActivity container = container(slot, photo("slot2.jpg", Color.RED));
        container.findViewById(R.id.photo1_iv).performClick();
        ShadowPopupMenu.getLatestPopupMenu().getMenu().performIdentifierAction(R.id.btn_edit, 0);
        ShadowActivity.IntentForResult request = shadowOf(container).getNextStartedActivityForResult();
        // Editing the first slot uses request code 201.
        assertEquals(201, request.requestCode);

        PhotoEditorActivity editor = Robolectric.buildActivity(FiltersEditorBaseActivity.class, request.intent).setup().get();
        GLSurfaceView view = open(editor);
        // In this editor, bar entry 5 applies sepia directly, with no list to choose from, so only
        // the GL thread is waited on.
        editor.findViewById(R.id.operations_ll).findViewById(5).performClick();
        onGlThread(view, () -> { });
        assertTrue(ShaderLog.lastFragmentProgram().contains(new SepiaEffect().getShaderCode()));
        File saved = save(editor, view);
        assertEquals(request.intent.getSerializableExtra("INTENT_FILE"), saved);
        // The output is a separate file, so the blue photo in the slot is left as it was.
        assertSameColor(Color.BLUE, BitmapFactory.decodeFile(slot.getPath()).getPixel(30, 20));   // the picked photo stays
        assertEquals(Activity.RESULT_OK, shadowOf(editor).getResultCode());
        // The editor returns RESULT_OK with the saved file, which the container uses in place of
        // the slot's photo.
        assertEquals(saved, shadowOf(editor).getResultIntent().getSerializableExtra("INTENT_FILE"));
    }

    @Test
    public void blenderEditorOpensOnBothPhotosBlendsThemAsChosenAndOpensTheGallery() throws Exception {
        File second = photo("b2.jpg", Color.RED);
        MyPhoto2ContainerActivity container = container(photo("b1.jpg", Color.BLUE), second);
        container.findViewById(R.id.btn_next).performClick();
        Intent intent = shadowOf(container).getNextStartedActivity();
        PhotoEditorActivity editor = Robolectric.buildActivity(PhotoBlenderBaseActivity.class, intent).setup().get();
        GLSurfaceView view = open(editor);
        // The blender's filter must hold the second slot's path as secondPath before any choice is
        // made.
        assertEquals(second.getPath(), ReflectionHelpers.getField(ReflectionHelpers.getField(view, "filter"), "secondPath"));
        // Bar entry 0 then item 2 is expected to select the radial blender's shader.
        choose(editor, view, 0, 2);
        assertTrue(ShaderLog.lastFragmentProgram().contains(new RadialBlender().getShaderCode()));
        File saved = save(editor, view);
        assertEquals(saved, started(editor, GalleryActivity.class).getSerializableExtra("INTENT_FILE"));
    }

    @Test
    public void adjustEditorSliderSetsTheContrastAndResetRestoresIt() throws Exception {
        PhotoEditorActivity editor = Robolectric.buildActivity(PhotoAdjustBaseActivity.class, launch(PhotoAdjustBaseActivity.class, photo("c.jpg", Color.GRAY))).setup().get();
        GLSurfaceView view = open(editor);
        // Bar entry 0 opens the contrast slider.
        editor.findViewById(R.id.operations_ll).findViewById(0).performClick();
        idle(500);
        ((SeekBar) editor.findViewById(R.id.operation_sb)).setProgress(80);
        // The slider opens above the menu bar, which stays on screen.
        assertTrue(editor.findViewById(R.id.operations_ll).getGlobalVisibleRect(new Rect()));
        Object filter = ReflectionHelpers.getField(view, "filter");
        // Progress 80 is expected to set the filter's contrast to 1.6, and reset brings back 1.
        assertEquals(1.6f, (float) ReflectionHelpers.getField(filter, "contrast"), 1e-4);
        editor.findViewById(R.id.action_reset).performClick();
        assertEquals(1f, (float) ReflectionHelpers.getField(filter, "contrast"), 1e-4);
        // Saving still works after the reset, and the editor finishes.
        save(editor, view);
    }

    @Test
    public void collageEditorFromThePhotoPickedAtHomeTakesTheChosenLayoutAndOpensTheGallery() throws Exception {
        Home2BaseActivity home = Robolectric.buildActivity(Home2BaseActivity.class).setup().get();
        home.findViewById(R.id.bt_home_gallery).performClick();
        // The gallery button's request is answered with a file Uri, which the home screen turns
        // into a start of PhotoLibActivity.
        shadowOf(home).receiveResult(shadowOf(home).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(photo("d.jpg", Color.CYAN))));
        PhotoEditorActivity editor = Robolectric.buildActivity(PhotoLibActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        GLSurfaceView view = open(editor);
        choose(editor, view, 2, 3);
        // Item 3 of list 2 must select the fourth of the helper's photoGrids, the same object the
        // surface now draws as its collage.
        Object grid = ((List<?>) ReflectionHelpers.getField(ReflectionHelpers.getField(editor, "editorHelper"), "photoGrids")).get(3);
        assertEquals(grid, ReflectionHelpers.getField(view, "collage"));
        File saved = save(editor, view);
        assertEquals(saved, started(editor, GalleryActivity.class).getSerializableExtra("INTENT_FILE"));
    }

    @Test
    public void shapeEditorFromThePhotoViewerMasksThePhotoWithTheChosenShapeAndHandsTheEditBack() throws Exception {
        // My creations, its first photo in the viewer, then the viewer's shape button.
        File photo = SavedImages.make().get(2);
        // The gallery lists the saved images, and its first row opens the viewer on a photo.
        MyGalleryActivity gallery = Robolectric.buildActivity(MyGalleryActivity.class).setup().get();
        ((RecyclerView) gallery.findViewById(R.id.rv_gallery)).getChildAt(0).performClick();
        MyPhotoEditorActivity viewer = Robolectric.buildActivity(MyPhotoEditorActivity.class, shadowOf(gallery).getNextStartedActivity()).setup().get();
        viewer.findViewById(R.id.btn_shape_edit).performClick();
        ShadowActivity.IntentForResult request = shadowOf(viewer).getNextStartedActivityForResult();

        PhotoEditorActivity editor = Robolectric.buildActivity(MyPhotoShapeBaseActivity.class, request.intent).setup().get();
        GLSurfaceView view = open(editor);
        // Bar entry 0 runs first, then entry 1 item 3 is expected to select the hearts sequence
        // shape.
        editor.findViewById(R.id.operations_ll).findViewById(0).performClick();
        choose(editor, view, 1, 3);
        assertTrue(ShaderLog.lastFragmentProgram().contains(new SequenceItem("hearts/", "hearts/", 4, 1, false).getShaderCode()));
        // The shape editor writes over the photo it was given rather than a new file, then returns
        // RESULT_OK to the viewer.
        assertEquals(photo, save(editor, view));
        assertEquals(Activity.RESULT_OK, shadowOf(editor).getResultCode());
        shadowOf(viewer).receiveResult(request.intent, shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());
    }

    @Test
    public void textFromItsDialogBecomesAStickerWhoseSliderAndColourPickerReachIt() throws Exception {
        PhotoEditorActivity editor = Robolectric.buildActivity(PhotoEditorActivity.class, launch(PhotoEditorActivity.class, photo("t.jpg", Color.GREEN))).setup().get();
        GLSurfaceView view = open(editor);
        editor.findViewById(R.id.operations_ll).findViewById(4).performClick();
        // Bar entry 4 opens a text dialog, and its answer becomes the surface's first overlay once
        // the GL thread has run.
        answerDialog("Hello");
        onGlThread(view, () -> { });
        TextSticker2 sticker = (TextSticker2) ((List<?>) ReflectionHelpers.getField(ReflectionHelpers.getField(view, "overlayLayer"), "overlays")).get(0);
        assertEquals("Hello", sticker.getText());

        // A down event at 200,200, the centre of the 400 by 400 surface where the new sticker
        // sits; afterwards the bar is treated as the text menu.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 200, 200, 0));
        ViewGroup textMenu = editor.findViewById(R.id.operations_ll);
        textMenu.findViewById(4).performClick();
        ((SeekBar) editor.findViewById(R.id.operation_sb)).setProgress(50);
        assertEquals(2f, sticker.getUserScaleX(), 1e-4);
        // The colour picker opens at the colour stored under PREF_TEXT_COLOR, so red is stored
        // before entry 2 opens it.
        PreferenceStore.getInstance().putInt("PREF_TEXT_COLOR", Color.RED);
        textMenu.findViewById(2).performClick();
        idle(500);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle(500);
        // The picker opened at the stored red and OK hands it on: the sticker's text turns from white to red.
        assertEquals(255 / 256f, (float) ReflectionHelpers.getField(sticker, "textBlue"), 1e-4);
        assertEquals(0f, (float) ReflectionHelpers.getField(sticker, "textRed"), 1e-4);
    }

    @Test
    public void photoEditorTakesAnotherPhotoFromThePickerAndBackClosesAMenuBeforeAskingToLeave() throws Exception {
        PhotoEditorActivity editor = Robolectric.buildActivity(PhotoEditorActivity.class, launch(PhotoEditorActivity.class, photo("f.jpg", Color.BLUE))).setup().get();
        GLSurfaceView view = open(editor);
        // Change asks for another photo; the answer replaces the surface's only item with the new
        // path.
        editor.findViewById(R.id.action_change).performClick();
        File other = photo("g.jpg", Color.RED);
        shadowOf(editor).receiveResult(shadowOf(editor).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(other)));
        onGlThread(view, () -> { });
        List<?> items = ReflectionHelpers.getField(view, "items");
        assertEquals(1, items.size());
        assertEquals(other.getPath(), ((TransformableItem) items.get(0)).getPath());

        editor.findViewById(R.id.operations_ll).findViewById(1).performClick();
        // With a menu open, Back only closes it: menus_ll empties and no leave dialog appears.
        editor.onBackPressed();
        idle(500);
        assertEquals(0, ((ViewGroup) editor.findViewById(R.id.menus_ll)).getChildCount());
        assertNull(ShadowDialog.getLatestDialog());
        // Cancel asks before leaving, and the dialog's positive button finishes the editor.
        editor.findViewById(R.id.action_cancel).performClick();
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle(500);
        assertTrue(editor.isFinishing());
    }
}
