package com.minebex.collagemaker.picturecollage.mycustom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.fenrofen.photosdk.activity.EditorPhotoActivity;
import com.minebex.collagemaker.picturecollage.R;
import com.minebex.collagemaker.picturecollage.blendereffect.StickerView;
import com.minebex.collagemaker.picturecollage.classes.StickerImageView;
import com.minebex.collagemaker.picturecollage.util.EditorState;

import org.junit.After;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.time.Duration;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

/**
 * Steps the blend-background, overlay and name-on-cake editor tests share. Images loaded from the
 * hosts the code names go through a proxy on this machine that refuses them.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public abstract class EditorRun {

    @Before
    public void noHostsAndNoOtherEditor() {
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", "9");
        forgetEditor();
    }

    @After
    public void proxyOffAndNoEditorLeft() {
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
        forgetEditor();
    }

    /** EditorState is static: an editor left by another test would keep its canvas. */
    private static void forgetEditor() {
        EditorState.editorActivity = null;
        EditorState.gridImagesView = null;
        EditorState.stickerLayout = null;
        EditorState.currentFragment = null;
        EditorState.editingTextSticker = null;
    }

    /** A 400 x 300 PNG of one colour in the app's cache. */
    public static File png(String name, int color) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        Bitmap bitmap = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** Runs the main looper while loads and save tasks finish on their threads. */
    public static void idleUntil(BooleanSupplier done) throws Exception {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(10);
        }
        assertTrue(done.getAsBoolean());
    }

    /** Picks a sticker as its list would, waits until it sits on the canvas and confirms it. */
    public static void placeSticker(Activity editor, Consumer<String> list, File sticker) throws Exception {
        ViewGroup canvas = editor.findViewById(R.id.rlMainEditView);
        editor.findViewById(R.id.tvSticker).performClick();
        list.accept(sticker.getAbsolutePath());
        idleUntil(() -> canvas.getChildAt(canvas.getChildCount() - 1) instanceof StickerView);
        editor.findViewById(R.id.imageViewSave).performClick();
        assertTrue(canvas.getChildAt(canvas.getChildCount() - 1).isShown());
    }

    /** Types a text in the text panel and confirms it: it lands on the canvas, the panel goes. */
    public static void placeText(FragmentActivity editor, String text) throws Exception {
        editor.findViewById(R.id.tvText).performClick();
        ((EditText) editor.findViewById(R.id.edittextText)).setText(text);
        editor.findViewById(R.id.imageViewSave).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        StickerImageView placed = (StickerImageView) EditorState.stickerLayout.getChildAt(0);
        assertEquals(text, placed.getText());
        assertTrue(placed.isShown());
        assertTrue(editor.getSupportFragmentManager().getFragments().isEmpty());
    }

    /** Save writes the canvas into the app's folder and names the file in a toast. */
    public static File save(Activity editor) throws Exception {
        int toasts = ShadowToast.shownToastCount();
        editor.findViewById(R.id.imageViewSave).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tvSave).performClick();
        idleUntil(() -> ShadowToast.shownToastCount() > toasts);
        String text = ShadowToast.getTextOfLatestToast();
        File saved = new File(text.substring(text.indexOf(" saved at ") + 10));
        assertEquals(new File(Environment.getExternalStorageDirectory(), editor.getString(R.string.app_name)), saved.getParentFile());
        return saved;
    }

    /** The saved image shows the (red) photo above the sticker placed in its middle. */
    public static void assertHoldsPhoto(File image) throws Exception {
        byte[] data = Files.readAllBytes(image.toPath());
        Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
        int pixel = bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 4);
        assertTrue(Color.red(pixel) > 2 * Math.max(Color.green(pixel), Color.blue(pixel)));
    }

    /** Share saves again and sends that file. */
    public static void assertShares(Activity editor) throws Exception {
        editor.findViewById(R.id.imageViewSave).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tvShare).performClick();
        idleUntil(() -> shadowOf(editor).peekNextStartedActivity() != null);
        Intent send = shadowOf(editor).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertHoldsPhoto(new File(((Uri) send.getParcelableExtra(Intent.EXTRA_STREAM)).getPath()));
    }

    /**
     * Effect sends a snapshot to the photo editor (request 501). Closed without a photo, it leaves
     * the editor open; the edited photo it gives back ends the editor with the result code its
     * caller handles.
     */
    public static Intent effect(Activity editor, int resultCode) throws Exception {
        editor.findViewById(R.id.imageViewSave).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tvEffect).performClick();
        ShadowActivity.IntentForResult sent = shadowOf(editor).getNextStartedActivityForResult();
        assertEquals(EditorPhotoActivity.class.getName(), sent.intent.getComponent().getClassName());
        assertEquals(501, sent.requestCode);
        assertHoldsPhoto(new File(Uri.parse(sent.intent.getStringExtra("SELECTED_PHOTOS")).getPath()));

        shadowOf(editor).receiveResult(sent.intent, Activity.RESULT_CANCELED, null);
        assertFalse(editor.isFinishing());
        File edited = png("edited.png", Color.BLUE);
        Intent back = new Intent().setData(Uri.fromFile(edited)).putExtra("PREVIEW_PHOTO_PATH", edited.getAbsolutePath());
        shadowOf(editor).receiveResult(sent.intent, Activity.RESULT_OK, back);
        assertTrue(editor.isFinishing());
        assertEquals(resultCode, shadowOf(editor).getResultCode());
        return shadowOf(editor).getResultIntent();
    }

    /** Home's tile, storage granted, picks the photo and starts its editor for the request code. */
    public static Intent pickedFromHome(MyHomeNewActivity home, int tile, File photo, int code) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        home.findViewById(tile).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.IntentForResult pick = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
        shadowOf(home).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        ShadowActivity.IntentForResult editor = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(code, editor.requestCode);
        shadowOf(home).clearNextStartedActivities();
        return editor.intent;
    }

    /** Home, which started the editor for this request code, offers the edited photo. */
    public static void assertHomeOffers(MyHomeNewActivity home, Intent editorIntent, int code, Intent result) {
        shadowOf(home).receiveResult(editorIntent, code, result);
        TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertEquals("Effect is applied, do you want to?", message.getText().toString());
    }
}
