/*
 * Checks the saved-photo album: the grid's order, the tap that starts the preview, the empty view,
 * multi-select sharing and deleting through the action mode, and each photo's popup menu.
 * SavedImages.make creates the photo files before open builds the album from an explicit intent.
 * Since the album loads its list in the background, open and confirmDelete wait on
 * SavedImages.settle before any count or child is read. The uri helper builds the FileProvider
 * URIs that the share and preview intents are compared against.
 */
package com.fenrofen.photosdk.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.WallpaperManager;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.fenrofen.photosdk.R;
import com.minebex.collagemaker.picturecollage.mycustom.SavedImages;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MyPhotoAlbumActivityTest {
    /**
     * Both fields are set by open, which every test calls before touching them.
     */
    private MyPhotoAlbumActivity album;
    private RecyclerView grid;

    /** As the preview's album link opens it; the list loads in the background. */
    private void open() throws Exception {
        album = Robolectric.buildActivity(MyPhotoAlbumActivity.class, new Intent(RuntimeEnvironment.getApplication(), MyPhotoAlbumActivity.class)).setup().get();
        grid = album.findViewById(R.id.rv_my_creative);
        SavedImages.settle();
    }

    private Uri uri(File file) {
        // Builds the content URI with the app's own authority string, matching what the album puts
        // into its intents.
        return FileProvider.getUriForFile(album, album.getString(R.string.file_provider_authority), file);
    }

    private void confirmDelete() throws Exception {
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getCustomView().findViewById(R.id.btn_delete).performClick();
        SavedImages.settle();
    }

    @Test
    public void listsTheSavedPhotosNewestFirstAndATapPreviewsOne() throws Exception {
        List<File> files = SavedImages.make();
        open();
        // Three children, one for each file made, shown as b, a, c from left to right as the
        // newest-first order puts them.
        assertEquals(3, grid.getChildCount());
        for (int i = 0; i < 3; i++) {
            assertEquals("bac".charAt(i) + ".jpg", ((File) grid.getChildAt(i).getTag()).getName());
        }
        // The second child's tap starts the preview with that file's content URI, as a string
        // extra.
        grid.getChildAt(1).performClick();
        Intent preview = shadowOf(album).getNextStartedActivity();
        assertEquals(uri(files.get(1)).toString(), preview.getStringExtra(MyPhotoPreviewActivity.KEY_AFTER_SAVING_ACT_IMAGE_PATH));
    }

    @Test
    public void withNoPhotoShowsItsEmptyView() throws Exception {
        open();
        // With no saved files the list is empty, and the album shows its empty view.
        assertEquals(View.VISIBLE, album.findViewById(R.id.empty_view_pro).getVisibility());
    }

    @Test
    public void multiSelectSharesAndDeletesTheChosenPhotos() throws Exception {
        List<File> files = SavedImages.make();
        open();
        // The long click starts the action mode with child 0 chosen, and the plain click then adds
        // child 2, so the title counts two.
        grid.getChildAt(0).performLongClick();
        grid.getChildAt(2).performClick();
        assertEquals("2 selected", album.actionMode.getTitle().toString());

        album.actionMode.getMenu().performIdentifierAction(R.id.action_share, 0);
        Intent send = shadowOf(album).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND_MULTIPLE, send.getAction());
        // The stream list follows the grid's order: the file under child 0 is files.get(2), so it
        // comes before files.get(0).
        List<Uri> expected = new ArrayList<>(List.of(uri(files.get(2)), uri(files.get(0))));
        assertEquals(expected, send.getParcelableArrayListExtra(Intent.EXTRA_STREAM));

        // The action mode's delete only opens the dialog; the files go when confirmDelete presses
        // its button, leaving the one unchosen photo.
        album.actionMode.getMenu().performIdentifierAction(R.id.action_delete, 0);
        confirmDelete();
        assertFalse(files.get(0).exists() || files.get(2).exists());
        assertTrue(files.get(1).exists());
        assertEquals(1, grid.getAdapter().getItemCount());
    }

    @Test
    public void eachPhotosMenuSharesItSetsItAsWallpaperAndDeletesIt() throws Exception {
        List<File> files = SavedImages.make();
        open();
        for (int id : new int[]{R.id.btn_share, R.id.btn_set_wallpaper, R.id.btn_delete}) {
            // The popup is opened again from the first child's more button for each item, and
            // settle runs after each tap before the next one.
            grid.getChildAt(0).findViewById(R.id.iv_more).performClick();
            shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(id).performClick();
            SavedImages.settle();
        }
        // Sharing goes through a chooser, so the send intent sits inside EXTRA_INTENT; the first
        // child's file is files.get(2).
        Intent send = shadowOf(album).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(uri(files.get(2)), send.getParcelableExtra(Intent.EXTRA_STREAM));
        assertNotNull(shadowOf(WallpaperManager.getInstance(album)).getBitmap(WallpaperManager.FLAG_SYSTEM));
        // The popup's delete, like the action mode's, asks first; confirming removes the file and
        // leaves two items.
        confirmDelete();
        assertFalse(files.get(2).exists());
        assertEquals(2, grid.getAdapter().getItemCount());
    }
}
