/*
 * Drives the collage editor's text, sticker and style panels on a red-and-blue collage built by
 * CollageEditorTest helpers, and reads results back through the shared EditorState statics. In
 * those statics, currentFragment tells which panel is open (null once saved), stickerLayout holds
 * the placed stickers and gridImagesView holds the grid. Each test opens a panel from the bottom
 * bar or a button, changes its controls, saves, then checks the result by getters and by pixels in
 * snapshots. Many steps call idle or await first, because panels and loaded images only settle
 * after the main looper runs.
 */
package com.minebex.collagemaker.picturecollage;

import static com.minebex.collagemaker.picturecollage.mycustom.CollageEditorTest.await;
import static com.minebex.collagemaker.picturecollage.mycustom.CollageEditorTest.clickItem;
import static com.minebex.collagemaker.picturecollage.mycustom.CollageEditorTest.idle;
import static com.minebex.collagemaker.picturecollage.mycustom.CollageEditorTest.pixel;
import static com.minebex.collagemaker.picturecollage.mycustom.CollageEditorTest.redBlueCollage;
import static com.minebex.collagemaker.picturecollage.mycustom.CollageEditorTest.snapshot;
import static com.minebex.collagemaker.picturecollage.mycustom.CollageEditorTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.SeekBar;

import androidx.recyclerview.widget.RecyclerView;

import com.minebex.collagemaker.picturecollage.birthdays.model.images.StickerImages;
import com.minebex.collagemaker.picturecollage.classes.StickerImageView;
import com.minebex.collagemaker.picturecollage.mycustom.CollageEditorTest;
import com.minebex.collagemaker.picturecollage.mycustom.MyCollageMainActivity;
import com.minebex.collagemaker.picturecollage.util.EditorState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Collections;

/** The collage editor's text, sticker and style panels; pictures go to target/collage. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CollagePanelsTest {

    /**
     * This is the bottom-bar RecyclerView, whose item positions open the panels: 6 for stickers
     * and 7 for text.
     */
    static final int BAR = R.id.recyclerViewMainBottom;

    /**
     * Sends DOWN, then MOVE 20 ms later, and then UP 40 ms after the start only when lift is set.
     * All coordinates are in the view's own frame.
     */
    static void drag(View view, float x0, float y0, float x1, float y1, boolean lift) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x0, y0, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, x1, y1, 0));
        if (lift) view.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_UP, x1, y1, 0));
    }

    /**
     * Placed stickers are read back as children of stickerLayout, in the order they were added.
     */
    static StickerImageView sticker(int i) {
        return (StickerImageView) EditorState.stickerLayout.getChildAt(i);
    }

    @Test
    public void textPanelPlacesAStyledTextStickerThatADoubleTapReopens() throws Exception {
        MyCollageMainActivity collage = redBlueCollage();
        clickItem(collage, BAR, 7);
        assertTrue(EditorState.currentFragment instanceof TextFragment);
        ((EditText) collage.findViewById(R.id.edittextText)).setText("Hi");
        collage.findViewById(R.id.imageButtonTextFont).performClick();
        idle();
        collage.findViewById(R.id.buttonFont1).performClick();
        collage.findViewById(R.id.imageButtonTextColor).performClick();
        View colors = collage.findViewById(R.id.colorTextSeekBar);
        idle();
        // Taps 3/7 of the way along the color bar's track, which starts and ends half the bar's
        // height in from each edge. For example, a 700×100 bar gives x = 50 + 600 × 3/7 ≈ 307. The
        // saved text color must come out near green.
        tap(colors, colors.getHeight() / 2f + (colors.getWidth() - colors.getHeight()) * 3 / 7f, colors.getHeight() / 2f);
        collage.findViewById(R.id.imageButtonTextShadow).performClick();
        ((SeekBar) collage.findViewById(R.id.seekBarTextShadowOffset)).setProgress(0);
        collage.findViewById(R.id.imageButtonTextBg).performClick();
        ((ViewGroup) collage.findViewById(R.id.linearLayoutTextBgButtons)).getChildAt(3).performClick();
        idle();
        snapshot(collage, "text-panel");

        collage.findViewById(R.id.imageViewSave).performClick();
        idle();
        assertNull(EditorState.currentFragment);
        assertEquals(View.GONE, collage.findViewById(R.id.fragment_continer).getVisibility());
        StickerImageView text = sticker(0);
        assertEquals("Hi", text.getText());
        assertEquals(1, text.getFontNum());
        CollageEditorTest.assertNear(Color.GREEN, text.getTextColor());
        assertEquals(1f, text.getShadowSize(), 0);
        assertEquals(3, text.getTextBackground());
        Bitmap shot = snapshot(collage, "text-placed");
        // Twenty percent across the sticker, at half its height, the text background has to show
        // as something other than white.
        assertNotEquals(Color.WHITE, pixel(shot, text, 0.2f, 0.5f));

        long t = SystemClock.uptimeMillis();
        float x = text.getWidth() / 2f, y = text.getHeight() / 2f;
        // Four events alternating DOWN, UP, DOWN, UP, 40 ms apart at the sticker's centre, make a
        // double tap that reopens the text panel with the sticker's text.
        for (int i = 0; i < 4; i++) {
            text.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 40, i % 2 == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_UP, x, y, 0));
        }
        idle();
        assertTrue(EditorState.currentFragment instanceof TextFragment);
        EditText field = collage.findViewById(R.id.edittextText);
        assertEquals("Hi", field.getText().toString());
        field.setText("Yo");
        collage.findViewById(R.id.imageViewSave).performClick();
        idle();
        assertNull(EditorState.currentFragment);
        // Saving the edit changes the existing sticker instead of adding a second one.
        assertEquals(1, EditorState.stickerLayout.getChildCount());
        assertEquals("Yo", sticker(0).getText());
        assertEquals(3, sticker(0).getTextBackground());
    }

    @Test
    public void stickerPanelPlacesAStickerThatMovesScalesRotatesFadesAndDeletes() throws Exception {
        MyCollageMainActivity collage = redBlueCollage();
        clickItem(collage, BAR, 6);
        StickerFragment panel = (StickerFragment) EditorState.currentFragment;
        // The sticker panel shows a loading dialog while its list loads, and the test waits until
        // it closes.
        await(() -> !ShadowDialog.getLatestDialog().isShowing());
        RecyclerView categories = collage.findViewById(R.id.rlCateSticker);
        assertNull("the sticker list is hidden data: its download ends in the error path", categories.getAdapter());

        // What a download hands over: a category of images, here one made for the run.
        StickerImages local = new StickerImages();
        local.setName("local");
        String green = CollageEditorTest.photo("sticker", Color.GREEN).getPath();
        local.setDefaultImage(green);
        local.setImages(new ArrayList<>(Collections.singletonList(green)));
        // Handing the panel a category directly skips the download. The first item of the child
        // list is then clicked to place that image.
        panel.showStickers(new ArrayList<>(Collections.singletonList(local)));
        idle();
        ((RecyclerView) collage.findViewById(R.id.rlChildSticker)).findViewHolderForAdapterPosition(0).itemView.performClick();
        // Waits for a real size, both the sticker's own myWidth and its layout width, because the
        // drags below use getWidth and getHeight.
        await(() -> EditorState.stickerLayout.getChildCount() == 1 && sticker(0).myWidth > 0 && sticker(0).getWidth() > 0);
        StickerImageView s = sticker(0);

        float x = s.getX(), w = s.getWidth(), h = s.getHeight();
        // Dragging from the centre by 40 px moves the sticker to the right.
        drag(s, w / 2, h / 2, w / 2 + 40, h / 2, true);
        assertTrue("moved", s.getX() > x);
        // Dragging outwards from 5 px inside the bottom-right corner must both scale the sticker
        // (away from 0.5) and rotate it (away from 0).
        drag(s, w - 5, h - 5, w + 40, h - 5, true);
        assertNotEquals("scaled", 0.5f, s.getScaleX(), 0.01f);
        assertNotEquals("rotated", 0f, s.getRotation(), 0.1f);
        collage.findViewById(R.id.imageButtonStickerOpacity).performClick();
        ((SeekBar) collage.findViewById(R.id.seekBarStickerOpacity)).setProgress(50);
        assertEquals(0.5f, s.getMyAlpha(), 0);
        collage.findViewById(R.id.imageViewSave).performClick();
        idle();
        assertNull(EditorState.currentFragment);
        // At 65% across the grid and half its height, the sticker covers the blue half. The saved
        // image must show a nearby color at the same fraction.
        int shown = pixel(snapshot(collage, "sticker-placed"), EditorState.gridImagesView, 0.65f, 0.5f);
        assertNotEquals(Color.BLUE, shown);
        Bitmap saved = CollageEditorTest.save(collage);
        CollageEditorTest.assertNear(shown, saved.getPixel(saved.getWidth() * 65 / 100, saved.getHeight() / 2));

        // A press and lift at (2, 2), in the sticker's top-left corner, removes it from
        // stickerLayout.
        drag(s, 2, 2, 2, 2, true);
        assertEquals("deleted", 0, EditorState.stickerLayout.getChildCount());
    }

    @Test
    public void stylePanelTabsRestyleTheGridAndItsDownloadAsksTheFramesScreen() throws Exception {
        MyCollageMainActivity collage = redBlueCollage();
        View grid = EditorState.gridImagesView;
        collage.findViewById(R.id.imageViewStyle).performClick();
        idle();
        View panel = EditorState.currentFragment.getView();
        ((SeekBar) panel.findViewById(R.id.seekBarBorder)).setProgress(100);
        ((SeekBar) panel.findViewById(R.id.seekBarCorner)).setProgress(60);
        ((SeekBar) panel.findViewById(R.id.seekBarStyleColor)).setProgress(3);
        idle();
        Bitmap shot = snapshot(collage, "style-shape");
        assertEquals(EditorState.backgroundColors[3], pixel(shot, grid, 0.5f, 0.5f));

        panel.findViewById(R.id.imageButtonStyleBottomBg).performClick();
        ((ViewGroup) panel.findViewById(R.id.linearLayoutStyleBgButtons)).getChildAt(1 + 4).performClick();
        panel.findViewById(R.id.imageButtonStyleBottomFrame).performClick();
        ViewGroup frames = panel.findViewById(R.id.linearLayoutStyleFrameButtons);
        frames.getChildAt(2).performClick();
        panel.findViewById(R.id.imageButtonStyleBottomRatio).performClick();
        ((ViewGroup) panel.findViewById(R.id.linearLayoutStyleRatioButtons)).getChildAt(5).performClick();
        idle();
        Bitmap styled = snapshot(collage, "style-tabs");
        // The background, frame and ratio choices together must change the grid centre's color
        // from what the shape-tab snapshot showed.
        assertNotEquals(pixel(shot, grid, 0.5f, 0.5f), pixel(styled, grid, 0.5f, 0.5f));
        assertEquals(0, EditorState.borderId);
        // Ratio child 5 makes the grid half as tall as canvasSize, and frame child 2 leaves
        // borderId at 0.
        assertEquals(EditorState.canvasSize / 2, grid.getHeight());

        // Frame child 0 starts the frame screen for a result instead of restyling at once.
        frames.getChildAt(0).performClick();
        ShadowActivity.IntentForResult download = shadowOf(collage).getNextStartedActivityForResult();
        assertEquals(MyDownloadFrameActivity.class.getName(), download.intent.getComponent().getClassName());
        // Only the low 16 bits are compared, since a request started from a fragment can carry
        // extra bits above its own code.
        assertEquals(89, download.requestCode & 0xffff);
        // Answers the way the frame screen does: result code 90 and a fullImagePath extra.
        shadowOf(collage).receiveResult(download.intent, 90,
                new Intent().putExtra("fullImagePath", CollageEditorTest.frame().getPath()));
        // Waits until grid child 3 has a bitmap background loaded from that frame file, recognised
        // by its width of 100.
        await(() -> EditorState.gridImagesView.getChildAt(3).getBackground() instanceof BitmapDrawable
                && ((BitmapDrawable) EditorState.gridImagesView.getChildAt(3).getBackground()).getBitmap().getWidth() == 100);
        collage.findViewById(R.id.imageViewSave).performClick();
        idle();
        assertNull(EditorState.currentFragment);
        // Two percent in from the grid's left edge, the saved view must show the frame's green.
        assertEquals(Color.GREEN, pixel(snapshot(collage, "style-frame"), grid, 0.02f, 0.5f));
    }
}
