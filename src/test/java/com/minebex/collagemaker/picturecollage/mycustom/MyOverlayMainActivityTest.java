/*
 * Robolectric tests for the overlay editor. The first starts from home with a red photo for the
 * overlay tile, waits for the loading dialog to close and checks that saving works at once. It
 * then opens the overlay tab and sets and confirms the opacity, places a sticker and text, and
 * saves, shares and checks home's result. The second checks that back in sticker mode removes only
 * the sticker added since the last confirm and keeps the activity open.
 */
package com.minebex.collagemaker.picturecollage.mycustom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;

import com.minebex.collagemaker.picturecollage.R;
import com.minebex.collagemaker.picturecollage.blendereffect.StickerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class MyOverlayMainActivityTest extends EditorRun {

    @Test
    public void overlaysThePhotoWithStickerAndTextThenSavesSharesAndReturnsTheEffectToHome() throws Exception {
        MyHomeNewActivity home = Robolectric.buildActivity(MyHomeNewActivity.class).setup().get();
        // The same request code goes to the start intent and to the effect check, so home matches
        // the result to this start.
        Intent start = pickedFromHome(home, R.id.viewOverlay, png("photo.png", Color.RED), 2989);
        MyOverlayMainActivity overlay = Robolectric.buildActivity(MyOverlayMainActivity.class, start).setup().get();
        // The default overlay comes from a host: refused here, its loading dialog closes.
        idleUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertHoldsPhoto(save(overlay));   // Save works from the start

        // The overlay list is hidden data: the tab opens (highlighted) with nothing to pick.
        overlay.findViewById(R.id.tvOverlay).performClick();
        assertTrue(overlay.findViewById(R.id.tvOverlay).isSelected());
        // The tab is highlighted even though its list stays hidden.
        assertEquals(View.GONE, overlay.findViewById(R.id.hlvCustomList).getVisibility());
        overlay.findViewById(R.id.imageViewSave).performClick();
        overlay.findViewById(R.id.tvOpacity).performClick();
        ((SeekBar) overlay.findViewById(R.id.seekBarForOpacity)).setProgress(100);
        // Opacity progress maps to the overlay's alpha unchanged: 100 gives alpha 100.
        assertEquals(100, ((ImageView) overlay.findViewById(R.id.ivOverlay)).getImageAlpha());
        overlay.findViewById(R.id.imageViewSave).performClick();
        placeSticker(overlay, overlay::onItemSelected, png("sticker.png", Color.GREEN));
        placeText(overlay, "Happy");

        assertHoldsPhoto(save(overlay));
        assertShares(overlay);
        assertHomeOffers(home, start, 2989, effect(overlay, 2989));
    }

    @Test
    public void backInStickerModeTakesOffOnlyTheStickersNotYetConfirmed() throws Exception {
        // Built without an intent, so no photo is picked; the test only counts children of the
        // edit canvas.
        MyOverlayMainActivity overlay = Robolectric.buildActivity(MyOverlayMainActivity.class).setup().get();
        ViewGroup canvas = overlay.findViewById(R.id.rlMainEditView);
        File sticker = png("sticker.png", Color.GREEN);
        placeSticker(overlay, overlay::onItemSelected, sticker);
        // The child count after the first sticker is placed is the confirmed baseline.
        int confirmed = canvas.getChildCount();

        overlay.findViewById(R.id.tvSticker).performClick();
        overlay.onItemSelected(sticker.getPath());
        // The sticker view is added after background work, so the test waits until the canvas
        // grows instead of checking at once.
        idleUntil(() -> canvas.getChildCount() > confirmed);
        overlay.onBackPressed();
        assertEquals(confirmed, canvas.getChildCount());
        // The last child left is still a StickerView, so the first, confirmed sticker survived the
        // back press.
        assertTrue(canvas.getChildAt(confirmed - 1) instanceof StickerView);
        assertFalse(overlay.isFinishing());
    }
}
