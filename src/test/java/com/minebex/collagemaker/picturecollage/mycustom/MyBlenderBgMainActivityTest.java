/*
 * Robolectric tests that drive the blend editor through taps, touches and sliders. The first test
 * starts from home with a red PNG picked for the blend tile and drags the photo. It then sets and
 * confirms the border slider and places a sticker and text, then saves, shares and checks what
 * home is given back. The second test checks that back throws away unconfirmed slider moves,
 * restores the photo's alpha and leaves the activity open.
 */
package com.minebex.collagemaker.picturecollage.mycustom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.graphics.Color;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.SeekBar;

import com.minebex.collagemaker.picturecollage.R;
import com.minebex.collagemaker.picturecollage.util.MediaUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MyBlenderBgMainActivityTest extends EditorRun {

    @Test
    public void blendsThePhotoWithStickerAndTextThenSavesSharesAndReturnsTheEffectToHome() throws Exception {
        MyHomeNewActivity home = Robolectric.buildActivity(MyHomeNewActivity.class).setup().get();
        Intent start = pickedFromHome(home, R.id.viewBlend, png("photo.png", Color.RED), 2809);
        MyBlenderBgMainActivity blender = Robolectric.buildActivity(MyBlenderBgMainActivity.class, start).setup().get();

        ImageView photo = blender.findViewById(R.id.ivSelectedFromGalleryOrCamera);
        float[] before = new float[9], after = new float[9];
        photo.getImageMatrix().getValues(before);
        // A drag from (10, 10) to (40, 30) should move the image 40 − 10 = 30 pixels along x;
        // index 2 of the matrix values is Matrix.MTRANS_X.
        photo.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        photo.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 40, 30, 0));
        photo.getImageMatrix().getValues(after);
        assertEquals(30, after[2] - before[2], 0.01);

        // It opens on the background tab, whose list is hidden data: nothing to pick, done closes it.
        blender.findViewById(R.id.imageViewSave).performClick();
        // Opens the blender tab; the border value set next only counts as confirmed once
        // imageViewSave closes the tab.
        blender.findViewById(R.id.tvBlender).performClick();
        ((SeekBar) blender.findViewById(R.id.seekBarForBorder)).setProgress(5);
        blender.findViewById(R.id.imageViewSave).performClick();
        placeSticker(blender, blender::onItemSelected, png("sticker.png", Color.GREEN));
        placeText(blender, "Happy");

                assertHoldsPhoto(save(blender));
        assertShares(blender);
        // The same request code used when picking from home is passed on here, so the result is
        // matched against that start.
        assertHomeOffers(home, start, 2809, effect(blender, 2809));
    }

    @Test
    public void backPutsEachSliderBackToItsConfirmedValue() {
        // Starts the blender directly, without going through home.
        MyBlenderBgMainActivity blender = Robolectric.buildActivity(MyBlenderBgMainActivity.class,
                new Intent().putExtra(MediaUtils.blenderImagePathKey, "")).setup().get();
        SeekBar border = blender.findViewById(R.id.seekBarForBorder);
        SeekBar visibility = blender.findViewById(R.id.seekBarForVisibility);
        ImageView photo = blender.findViewById(R.id.ivSelectedFromGalleryOrCamera);
        // Closes the background tab the activity opens on, as in the first test, so the tab
        // buttons below act on a fresh state.
        blender.findViewById(R.id.imageViewSave).performClick();

        blender.findViewById(R.id.tvBlender).performClick();
        border.setProgress(100);
        blender.findViewById(R.id.imageViewSave).performClick();
        blender.findViewById(R.id.tvEffect).performClick();
        // The visibility slider feeds the photo's alpha directly: progress 50 gives alpha 50.
        visibility.setProgress(50);
        assertEquals(50, photo.getImageAlpha());
        // Back should undo the unconfirmed 50 and return both the slider and the alpha to 230, the
        // value the slider held when the tab opened.
        blender.onBackPressed();
        assertEquals(230, visibility.getProgress());
        assertEquals(230, photo.getImageAlpha());

        blender.findViewById(R.id.tvBlender).performClick();
        border.setProgress(20);
        // Border 100 was confirmed with imageViewSave, so back discards 20 and the activity keeps
        // running instead of closing.
        blender.onBackPressed();
        assertEquals(100, border.getProgress());
        assertFalse(blender.isFinishing());
    }
}
