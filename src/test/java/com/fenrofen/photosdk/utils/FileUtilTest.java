/*
 * Checks that FileUtil.createBitmap renders a PuzzleView's layout with each area filled by its own
 * solid photo and with no outline from a touched, selected area. It probes pixels on both sides of
 * a leaning divider.
 */
package com.fenrofen.photosdk.utils;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.fenrofen.photosdk.features.puzzle.PuzzleView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FileUtilTest {

    /**
     * A 10×20 solid bitmap has the same color at every point, so a pixel's color alone tells which
     * piece filled that area.
     */
    private static Bitmap solid(int color) {
        Bitmap b = Bitmap.createBitmap(10, 20, Bitmap.Config.ARGB_8888);
        b.eraseColor(color);
        return b;
    }

    @Test
    public void puzzleBitmapFillsEachAreaWithItsPhotoWithoutTheSelectionOutline() {
        PuzzleView view = new PuzzleView(RuntimeEnvironment.getApplication(), null);
        // Slant layouts come first: [0] two columns split by a leaning divider.
        view.setPuzzleLayout(PuzzleUtil.getPuzzleLayouts(2).get(0));
        view.addPiece(solid(Color.RED));
        view.addPiece(solid(Color.BLUE));
        view.layout(0, 0, 200, 100);
        long t = SystemClock.uptimeMillis();
        // Left of the divider's top end (x = 116) but right of its middle: the first area.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 110, 2, 0));

        Bitmap out = FileUtil.createBitmap(view);
        // The touch point itself must still read pure red. At the same x near the bottom, the
        // leaning divider puts the point in the blue area, and the far left and right edges belong
        // to the first and second areas.
        assertEquals(Color.RED, out.getPixel(110, 2));
        assertEquals(Color.BLUE, out.getPixel(110, 98));
        assertEquals(Color.RED, out.getPixel(1, 50));
        assertEquals(Color.BLUE, out.getPixel(198, 50));
    }
}
