/*
 * Checks that BitmapUtil.removeTransparency returns the smallest box around the non-transparent
 * pixels.
 */
package com.fenrofen.photosdk.photomain;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Color;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BitmapUtilTest {

    @Test
    public void removeTransparencyKeepsTheBoxAroundTheVisiblePixels() {
        Bitmap bitmap = Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888);
        // A fully transparent bitmap comes back with its full width of 10.
        assertEquals(10, BitmapUtil.removeTransparency(bitmap).getWidth());
        bitmap.setPixel(2, 6, Color.RED);
        bitmap.setPixel(7, 3, Color.BLUE);
        // The pixels at (2,6) and (7,3) bound x from 2 to 7 and y from 3 to 6, which gives 6x4,
        // with red at (0,3) and blue at (5,0).
        Bitmap cut = BitmapUtil.removeTransparency(bitmap);
        assertEquals(6, cut.getWidth());
        assertEquals(4, cut.getHeight());
        assertEquals(Color.RED, cut.getPixel(0, 3));
        assertEquals(Color.BLUE, cut.getPixel(5, 0));
    }
}
