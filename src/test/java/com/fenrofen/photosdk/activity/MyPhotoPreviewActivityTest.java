/*
 * Follows a saved collage into the preview screen: FileUtil.saveImageToStorage stores a bitmap,
 * and ImageSaver.saveImage starts the preview for a result with the saved file's URI as a string
 * extra. The test then builds the preview from that intent and checks the image and "Saved to"
 * text, the share buttons, the full view, the album link, a share with no handler, and the close
 * result. A second test checks that a preview opened with no path finishes during setup.
 */
package com.fenrofen.photosdk.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenrofen.photosdk.Constants;
import com.fenrofen.photosdk.R;
import com.fenrofen.photosdk.utils.FileUtil;
import com.minebex.collagemaker.picturecollage.imagesavelib.ImageSaver;
import com.minebex.collagemaker.picturecollage.mycustom.SavedImages;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class MyPhotoPreviewActivityTest {

    @Test
    public void afterASaveShowsThePhotoWithShareTargetsAndALinkToTheAlbum() throws Exception {
        // SavedImages.make fills the folder the saver writes into, so the saver's one new file can
        // be counted.
        File folder = SavedImages.make().get(0).getParentFile();
        // The collage's save: into the media store's copy of the app folder, then ImageSaver.
        Uri stored = FileUtil.saveImageToStorage(RuntimeEnvironment.getApplication(), Bitmap.createBitmap(30, 20, Bitmap.Config.ARGB_8888));
        Activity host = Robolectric.setupActivity(Activity.class);
        ImageSaver.saveImage(host, "", stored.toString(), 19998);
        // The saver starts the preview for a result, and its intent both builds the preview and
        // yields the URI under test.
        Intent intent = shadowOf(host).getNextStartedActivityForResult().intent;
        Uri uri = Uri.parse(intent.getStringExtra(MyPhotoPreviewActivity.KEY_AFTER_SAVING_ACT_IMAGE_PATH));
        // The three files made above plus the saver's new one.
        assertEquals(4, folder.list().length);
        assertTrue(new File(folder, uri.getLastPathSegment()).exists());
        MyPhotoPreviewActivity preview = Robolectric.buildActivity(MyPhotoPreviewActivity.class, intent).setup().get();
        // The preview loads its image in the background, so settle comes before the drawable is
        // read.
        SavedImages.settle();
        assertNotNull(((ImageView) preview.findViewById(R.id.iv_preview)).getDrawable());
        assertEquals("Saved to (" + uri + ")", ((TextView) preview.findViewById(R.id.save_to)).getText().toString());

        // This share targets a fixed package and puts the saved file's URI in EXTRA_STREAM.
        preview.findViewById(R.id.btn_share_instagram).performClick();
        Intent send = shadowOf(preview).getNextStartedActivity();
        assertEquals("com.instagram.android", send.getPackage());
        assertEquals(uri, send.getParcelableExtra(Intent.EXTRA_STREAM));
        // The full view starts an intent whose data is the saved URI.
        preview.findViewById(R.id.ll_show_full).performClick();
        assertEquals(uri, shadowOf(preview).getNextStartedActivity().getData());
        preview.findViewById(R.id.btn_my_create).performClick();
        assertEquals(MyPhotoAlbumActivity.class.getName(), shadowOf(preview).getNextStartedActivity().getComponent().getClassName());
        // From here on, Robolectric checks that started intents resolve; since none does, the next
        // share fails and the preview shows its "not installed" toast.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);   // no app here takes the share
        preview.findViewById(R.id.btn_share_twitter).performClick();
        assertEquals(preview.getString(R.string.not_install_app_share), ShadowToast.getTextOfLatestToast());

        // Close finishes with RESULT_OK and sets the back-to-choose extra to false; the default of
        // true makes a missing extra fail the test.
        preview.findViewById(R.id.btn_close).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(preview).getResultCode());
        assertFalse(shadowOf(preview).getResultIntent().getBooleanExtra(Constants.EXTRA_BACK_TO_CHOOSE_IMAGE, true));
    }

    @Test
    public void finishesCleanlyWhenOpenedWithoutAPath() {
        // With no path extra, setup ends with the preview finishing.
        assertTrue(Robolectric.buildActivity(MyPhotoPreviewActivity.class).setup().get().isFinishing());
    }
}
