/*
 * Opens GalleryActivity as an editor does after saving. Checks that it passes the saved image
 * straight on to MyPhotoEditorActivity, then that its camera button opens MirrorCameraActivity and
 * closes the gallery.
 */
package com.minebex.collagemaker.picturecollage.mirrorphoto.photolib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.minebex.collagemaker.picturecollage.R;
import com.minebex.collagemaker.picturecollage.mirrorphoto.mirrorphoto.MirrorCameraActivity;
import com.minebex.collagemaker.picturecollage.mycustom.SavedImages;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GalleryActivityTest {

    @Test
    public void showsTheImageAnEditorJustSavedAndItsCameraButtonOpensTheCamera() throws Exception {
        // SavedImages.make supplies the saved files, and the first of them is the one passed in.
        List<File> files = SavedImages.make();
        // As the editors' openGallery sends it after a save: c.jpg is the oldest, last in the list.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GalleryActivity.class).putExtra("INTENT_FILE", files.get(0));
        GalleryActivity gallery = Robolectric.buildActivity(GalleryActivity.class, intent).setup().get();
        Intent viewer = shadowOf(gallery).getNextStartedActivity();
        assertEquals(MyPhotoEditorActivity.class.getName(), viewer.getComponent().getClassName());
        // Position 2 is where the passed file sits in the gallery's list; the after-edit flag
        // marks the viewer as opened straight from an editor.
        assertEquals(2, viewer.getIntExtra("INTENT_POSITION", -1));
        assertTrue(viewer.getBooleanExtra("INTENT_IS_AFTER_EDIT", false));

        View camera = gallery.findViewById(R.id.btn_gallery_camera);
        assertTrue(camera.isShown());
        camera.performClick();
        // Each getNextStartedActivity call removes the intent it reads, so this one reads the
        // camera launch that follows the viewer read above.
        assertEquals(MirrorCameraActivity.class.getName(), shadowOf(gallery).getNextStartedActivity().getComponent().getClassName());
        assertTrue(gallery.isFinishing());
    }
}
