/*
 * Robolectric tests of the saved-photo viewer that the gallery opens. Before each test,
 * SavedImages.make writes three photos, and a tap on the gallery's first row opens the viewer with
 * the intent the gallery started. Each test then presses one of the viewer's controls and checks
 * what follows: the delete confirmation, the intents the viewer starts (preview, photo editor,
 * mirror and shape editors, a send to an installed package), or the pixels a swiped-to page draws.
 * Editor results come back through receiveResult, so the viewer's own result handling runs as it
 * would on a device.
 */
package com.minebex.collagemaker.picturecollage.mirrorphoto.photolib;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.view.Menu;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.fenrofen.photosdk.activity.EditorPhotoActivity;
import com.fenrofen.photosdk.activity.MyPhotoPreviewActivity;
import com.minebex.collagemaker.picturecollage.R;
import com.minebex.collagemaker.picturecollage.mirrorphoto.mirrorphoto.MirrorEditorActivity;
import com.minebex.collagemaker.picturecollage.mycustom.MyGalleryActivity;
import com.minebex.collagemaker.picturecollage.mycustom.MyPhotoShapeBaseActivity;
import com.minebex.collagemaker.picturecollage.mycustom.SavedImages;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MyPhotoEditorActivityTest {
    /**
     * Order here is not pager order. The tests show that pager position 0 is files.get(2) and
     * position 1 is files.get(1).
     */
    private List<File> files;
    private MyPhotoEditorActivity viewer;

    /** My creations lists b, a, c (newest first); a tap on the first opens the viewer. */
    @Before
    public void openViewer() throws Exception {
        // The photos are written before the gallery is built, so they already exist when it lists
        // them.
        files = SavedImages.make();
        MyGalleryActivity gallery = Robolectric.buildActivity(MyGalleryActivity.class).setup().get();
        ((RecyclerView) gallery.findViewById(R.id.rv_gallery)).getChildAt(0).performClick();
        // Built from the intent the gallery's click started, so the viewer gets the same extras a
        // real tap passes.
        viewer = Robolectric.buildActivity(MyPhotoEditorActivity.class, shadowOf(gallery).getNextStartedActivity()).setup().get();
    }

    /**
     * The content URI the gallery holds for a pager position. The viewer's outgoing intents are
     * compared against it.
     */
    private Uri uriOf(int position) {
        return MyGalleryActivity.photos.get(position).getContentUri();
    }

    @Test
    public void swipesBetweenThePhotosAndDeletesTheOneShownOnceConfirmed() throws Exception {
        ViewPager pager = viewer.findViewById(R.id.photos_pager);
        assertEquals(3, pager.getAdapter().getCount());
        // With smoothScroll false the pager jumps to page 1 with no scroll animation to wait out.
        pager.setCurrentItem(1, false);
        SavedImages.settle();
        // This assumes the pager's second child holds page 1.
        assertNotNull(((ImageView) pager.getChildAt(1).findViewById(R.id.photo_iv)).getDrawable());
        // The second newest, a.jpg, is green: the page shows its pixels, not a black page.
        // Drawn as its window would: scrolled to the page, and again once the photo has faded in.
        Bitmap shown = Bitmap.createBitmap(pager.getWidth(), pager.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(shown);
        // Shifting by -scrollX lines the canvas origin up with the page on screen. Without it the
        // bitmap would cover page 0's area.
        canvas.translate(-pager.getScrollX(), 0);
        pager.draw(canvas);
        // One second of looper time lets the fade-in finish. The second draw then paints the
        // finished photo over the first.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        pager.draw(canvas);
        int pixel = shown.getPixel(shown.getWidth() / 2, shown.getHeight() / 2);
        // The thresholds leave room for colour drift: green above 200, red and blue each below 60.
        assertTrue(Color.green(pixel) > 200 && Color.red(pixel) < 60 && Color.blue(pixel) < 60);

        viewer.findViewById(R.id.btn_delete).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(files.get(1).exists());
        viewer.findViewById(R.id.btn_delete).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(files.get(1).exists());
        assertTrue(files.get(0).exists() && files.get(2).exists());
        assertTrue(viewer.isFinishing());
    }

    @Test
    public void shareOpensThePreviewOfThePhotoItselfWhichSendsIt() {
        viewer.findViewById(R.id.btn_share).performClick();
        // Share goes through the preview screen, started for a result, not straight to a send
        // intent.
        ShadowActivity.IntentForResult preview = shadowOf(viewer).getNextStartedActivityForResult();
        assertEquals(MyPhotoPreviewActivity.class.getName(), preview.intent.getComponent().getClassName());
        assertEquals(uriOf(0).toString(), preview.intent.getStringExtra(MyPhotoPreviewActivity.KEY_AFTER_SAVING_ACT_IMAGE_PATH));
        // Still three files in the folder, so sharing wrote no copy.
        assertEquals(3, files.get(0).getParentFile().list().length);

        MyPhotoPreviewActivity screen = Robolectric.buildActivity(MyPhotoPreviewActivity.class, preview.intent).setup().get();
        screen.findViewById(R.id.btn_more).performClick();
        // The started intent carries the real send intent in EXTRA_INTENT.
        Intent send = shadowOf(screen).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(uriOf(0), send.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void anAdjustedPhotoIsSavedAsACopyInTheAppFolderAndPreviewed() throws Exception {
        viewer.findViewById(R.id.btn_editor).performClick();
        ShadowActivity.IntentForResult editor = shadowOf(viewer).getNextStartedActivityForResult();
        assertEquals(EditorPhotoActivity.class.getName(), editor.intent.getComponent().getClassName());
        // The photo editor gets the URI as a string extra, not as a Uri.
        assertEquals(uriOf(0).toString(), editor.intent.getStringExtra("SELECTED_PHOTOS"));

        File edited = new File(viewer.getCacheDir(), "edited.jpg");
        // Stands in for the editor's output by copying another saved photo into the cache. Its
        // path comes back in PREVIEW_PHOTO_PATH.
        Files.copy(files.get(2).toPath(), edited.toPath());
        shadowOf(viewer).receiveResult(editor.intent, Activity.RESULT_OK, new Intent().putExtra("PREVIEW_PHOTO_PATH", edited.getPath()));
        // Only files with the IMG_ prefix count, so the fixture's own photos are left out.
        File[] saved = files.get(0).getParentFile().listFiles((dir, name) -> name.startsWith("IMG_"));
        assertEquals(1, saved.length);
        // The copy must be byte for byte, with no re-encoding.
        assertArrayEquals(Files.readAllBytes(edited.toPath()), Files.readAllBytes(saved[0].toPath()));
        ShadowActivity.IntentForResult preview = shadowOf(viewer).getNextStartedActivityForResult();
        assertEquals(19998, preview.requestCode);
        // Only the saved file's name is compared, so the form of the rest of the extra does not
        // matter.
        assertTrue(preview.intent.getStringExtra(MyPhotoPreviewActivity.KEY_AFTER_SAVING_ACT_IMAGE_PATH).endsWith(saved[0].getName()));
    }

    @Test
    public void sharesToInstagramFromTheToolbarMenuOnlyWhenItIsInstalled() {
        Menu menu = ((Toolbar) viewer.findViewById(R.id.toolbar)).getMenu();
        // Without the package installed, the toolbar menu has no such item.
        assertNull(menu.findItem(R.id.instagram_btn));

        PackageInfo instagram = new PackageInfo();
        instagram.packageName = "com.instagram.android";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(instagram);
        // Invalidating and then idling rebuilds the menu before the item is invoked.
        viewer.invalidateOptionsMenu();
        shadowOf(Looper.getMainLooper()).idle();
        menu.performIdentifierAction(R.id.instagram_btn, 0);
        // The send is started plainly, not for a result, and is addressed to the package by name.
        Intent send = shadowOf(viewer).getNextStartedActivity();
        assertEquals("com.instagram.android", send.getPackage());
        assertEquals(uriOf(0), send.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void opensThePhotoFileInTheMirrorAndShapeEditors() {
        viewer.findViewById(R.id.btn_edit).performClick();
        // Each started intent is taken right after its own click, because the queue hands them out
        // in start order.
        ShadowActivity.IntentForResult mirror = shadowOf(viewer).getNextStartedActivityForResult();
        viewer.findViewById(R.id.btn_shape_edit).performClick();
        ShadowActivity.IntentForResult shape = shadowOf(viewer).getNextStartedActivityForResult();
        assertEquals(MirrorEditorActivity.class.getName(), mirror.intent.getComponent().getClassName());
        assertEquals(MyPhotoShapeBaseActivity.class.getName(), shape.intent.getComponent().getClassName());
        // Both editors must get the same extras and request code 1.
        for (ShadowActivity.IntentForResult editor : new ShadowActivity.IntentForResult[]{mirror, shape}) {
            // The editors read both extras through getSerializable, as files.
            assertEquals(files.get(2), editor.intent.getSerializableExtra("INTENT_FILE"));
            assertArrayEquals(new File[]{files.get(2)}, (Object[]) editor.intent.getSerializableExtra("INTENT_FILES"));
            assertEquals(1, editor.requestCode);
        }
    }
}
