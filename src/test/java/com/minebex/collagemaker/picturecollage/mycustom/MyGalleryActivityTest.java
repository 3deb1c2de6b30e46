/*
 * Tests the saved-images gallery opened from home's My creations tile. The first test writes three
 * JPEGs with SavedImages, then checks the static photo list order, the grid's rows and the intent
 * a tap starts. The second test writes nothing and expects the empty-state text.
 */
package com.minebex.collagemaker.picturecollage.mycustom;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.minebex.collagemaker.picturecollage.R;
import com.minebex.collagemaker.picturecollage.mirrorphoto.photolib.MyPhotoEditorActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class MyGalleryActivityTest {

    /** Home's My creations tile, as the user taps it. */
    private static MyGalleryActivity openFromHome() {
        MyHomeNewActivity home = Robolectric.buildActivity(MyHomeNewActivity.class).setup().get();
        home.findViewById(R.id.viewCreative).performClick();
        // Moves the main looper clock on two seconds, so work home posts with a delay runs before
        // the started intent is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(MyGalleryActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(MyGalleryActivity.class, intent).setup().get();
    }

    @Test
    public void listsTheSavedImagesNewestFirstAndATapOpensTheViewerAtIt() throws Exception {
        SavedImages.make();
        MyGalleryActivity gallery = openFromHome();
        // photos is a static field on the activity, read directly.
        assertEquals(3, MyGalleryActivity.photos.size());
        for (int i = 0; i < 3; i++) {
            // SavedImages writes c, a, b one minute apart, so newest first is b, a, c, which is
            // what "bac".charAt(i) spells.
            assertEquals("bac".charAt(i) + ".jpg", MyGalleryActivity.photos.get(i).getDisplayName());
        }
        assertEquals(View.GONE, gallery.findViewById(R.id.tv_gallery_empty).getVisibility());
        RecyclerView grid = gallery.findViewById(R.id.rv_gallery);
        assertEquals(3, grid.getChildCount());

        // Taps the second row, a.jpg; the viewer should get its position 1. The default −1 makes a
        // missing extra fail the check.
        grid.getChildAt(1).performClick();
        Intent viewer = shadowOf(gallery).getNextStartedActivity();
        assertEquals(MyPhotoEditorActivity.class.getName(), viewer.getComponent().getClassName());
        assertEquals(1, viewer.getIntExtra("INTENT_POSITION", -1));
    }

    @Test
    public void withNoImageSavedShowsItsEmptyState() {
        MyGalleryActivity gallery = openFromHome();
        assertEquals(0, MyGalleryActivity.photos.size());
        assertEquals(View.VISIBLE, gallery.findViewById(R.id.tv_gallery_empty).getVisibility());
    }
}
