/*
 * Checks StickerView's touch handling on a 400x400 view laid out with no parent. Single-finger
 * drags move a sticker, and the corner icons zoom and rotate, flip, level and delete it. Two
 * fingers scale it about their midpoint, and the listener hears once when a zoom ends. A last test
 * draws a SplashSticker from SplashAsset onto a grey layer and checks the transparent cut-out and
 * the opaque frame.
 */
package com.fenrofen.photosdk.stickerview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PointF;
import android.graphics.drawable.ColorDrawable;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.fenrofen.photosdk.assets.SplashAsset;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StickerViewTest {

    /**
     * Sends a down, a move and an up, 10 ms apart, so a single call is one full drag or one tap.
     */
    private static void touch(StickerView view, float x0, float y0, float x1, float y1) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x0, y0, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, x1, y1, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, x1, y1, 0));
    }

    @Test
    public void stickerIsDraggedZoomedFlippedLevelledAndDeletedThroughTouchAndCornerIcons() {
        // Calling layout sets the view's size to 400x400, so added stickers have a size to centre
        // in and fit to.
        StickerView view = new StickerView(RuntimeEnvironment.getApplication());
        view.layout(0, 0, 400, 400);
        List<Sticker> zoomed = new ArrayList<>();
        view.setOnStickerOperationListener(new StickerView.OnStickerOperationListener() {
            public void onStickerZoomFinished(Sticker sticker) {
                zoomed.add(sticker);
            }

            public void onTextStickerEdit(Sticker sticker) {
            }
        });
        ColorDrawable drawable = new ColorDrawable(Color.RED);
        drawable.setBounds(0, 0, 100, 100);
        // getWidth and getHeight are overridden to 100, so the sticker's own size is known before
        // the view scales it.
        Sticker sticker = new DrawableSticker(drawable) {
            public int getWidth() {
                return 100;
            }

            public int getHeight() {
                return 100;
            }
        };
        view.addSticker(sticker);
        // Centred, half the view's side: (100,100)-(300,300).
        touch(view, 200, 200, 250, 220);
        // The drag from (200,200) to (250,220) moves the centre by (50,20).
        PointF c = sticker.getMappedCenterPoint();
        assertEquals(250, c.x, 0.01);
        assertEquals(220, c.y, 0.01);

        // Zoom icon on the right-bottom corner (350, 320), dragged to twice the distance, turned 90 degrees.
        touch(view, 350, 320, 250 - 200, 220 + 200);
        float[] corners = sticker.getMappedCorners();
        // Corners 0 and 3 lie across the diagonal. The side doubles from 200 to 400, so the
        // diagonal is 400√2, and the listener hears the zoom end once.
        assertEquals(400 * Math.sqrt(2), Math.hypot(corners[6] - corners[0], corners[7] - corners[1]), 0.5);
        assertEquals(90, sticker.getCurrentAngle(), 0.5);
        assertEquals(List.of(sticker), zoomed);

        // Flip icon sits on the right-top corner, the align icon on the left-bottom one.
        corners = sticker.getMappedCorners();
        // A tap with no movement on the flip icon mirrors the sticker horizontally.
        touch(view, corners[2], corners[3], corners[2], corners[3]);
        assertTrue(sticker.isFlippedHorizontally());
        // The align icon turns the angle back to 0 and leaves the centre at x 250.
        touch(view, corners[4], corners[5], corners[4], corners[5]);
        assertEquals(0, sticker.getCurrentAngle(), 0.5);
        assertEquals(250, sticker.getMappedCenterPoint().x, 0.5);

        corners = sticker.getMappedCorners();
        // The first corner holds the delete icon; after it the view has no current sticker, and a
        // tap where the sticker was finds none.
        touch(view, corners[0], corners[1], corners[0], corners[1]);
        assertNull(view.getCurrentSticker());
        touch(view, 250, 220, 250, 220);
        assertNull(view.getCurrentSticker());
    }

    @Test
    public void twoFingersZoomTheStickerUnderTheFirst() {
        StickerView view = new StickerView(RuntimeEnvironment.getApplication());
        view.layout(0, 0, 400, 400);
        // A SplashSticker made from a mask and a frame asset; its size depends on those images.
        Sticker sticker = new SplashSticker(RuntimeEnvironment.getApplication(), "splash/icons/mask2.webp", "splash/icons/frame2.webp");
        view.addSticker(sticker);
        long t = SystemClock.uptimeMillis();
        // Pointer 0 stays at (180,200). Pointer 1, id 1, lands at (220,200) and moves to
        // (260,200).
        MotionEvent.PointerProperties[] props = {new MotionEvent.PointerProperties(), new MotionEvent.PointerProperties()};
        props[1].id = 1;
        MotionEvent.PointerCoords a = new MotionEvent.PointerCoords(), b = new MotionEvent.PointerCoords(), b2 = new MotionEvent.PointerCoords();
        a.x = 180; a.y = 200; b.x = 220; b.y = 200; b2.x = 260; b2.y = 200;
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 180, 200, 0));
        // Pointer index 1 is packed into the action with ACTION_POINTER_INDEX_SHIFT, so the view
        // sees the second finger go down.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 2, props, new MotionEvent.PointerCoords[]{a, b}, 0, 0, 1, 1, 0, 0, 0, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 2, props, new MotionEvent.PointerCoords[]{a, b2}, 0, 0, 1, 1, 0, 0, 0, 0));
        // Scaling acts on the sticker under the first finger, which stays current.
        assertSame(sticker, view.getCurrentSticker());
        float[] corners = sticker.getMappedCorners();
        // Midpoint (200,200) to second finger: 20 then 60, so three times the 200-wide sticker.
        assertEquals(600, corners[2] - corners[0], 0.5);
    }

    @Test
    public void splashStickerCutsItsMaskOutOfTheLayerAndDrawsItsFrame() {
        // A grey 100x100 layer; anything the splash doesn't touch stays grey.
        Bitmap layer = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        layer.eraseColor(Color.GRAY);
        // Entry 27 of the splash asset list, shifted by (10,10) through its matrix before drawing.
        SplashSticker splash = SplashAsset.initSplashData(RuntimeEnvironment.getApplication()).get(27).splashSticker;
        splash.getMatrix().setTranslate(10, 10);
        splash.draw(new Canvas(layer));
        // At (26,26) the mask has cut the layer to full transparency. The frame at (11,26) is
        // opaque and not grey, and (5,5), outside the sticker, is untouched.
        assertEquals(0, Color.alpha(layer.getPixel(10 + 16, 10 + 16)));
        int border = layer.getPixel(11, 10 + 16);
        assertEquals(255, Color.alpha(border));
        assertTrue(border != Color.GRAY);
        assertEquals(Color.GRAY, layer.getPixel(5, 5));
    }
}
