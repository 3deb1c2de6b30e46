/*
 * Trims a bitmap to the bounding box of its nonzero pixels. The pixels are read into one array,
 * and four passes find the left, top, right and bottom edges in that order, each skipping what
 * earlier passes ruled out. Bitmap.createBitmap then cuts out the box.
 */
package com.fenrofen.photosdk.photomain;

import android.graphics.Bitmap;

public class BitmapUtil {
    // Crops away the fully transparent columns and rows around the content.
    public static Bitmap removeTransparency(Bitmap b) {
        int left = 0;
        int top = 0;
        int right = b.getWidth();
        int bottom = b.getHeight();
        int[] pixels = new int[(b.getWidth() * b.getHeight())];
        b.getPixels(pixels, 0, b.getWidth(), 0, 0, b.getWidth(), b.getHeight());
        boolean goOn = true;
        for (int i = 0; goOn && i < b.getWidth(); i++) {
            for (int j = 0; j < b.getHeight(); j++) {
                // Any nonzero ARGB value counts as content, so only pixels equal to 0 are treated
                // as empty. Pixel (x, y) is at index width * y + x.
                if (pixels[(b.getWidth() * j) + i] != 0) {
                    goOn = false;
                    left = i;
                    break;
                }
            }
        }
        goOn = true;
        for (int i2 = 0; goOn && i2 < b.getHeight(); i2++) {
            for (int j2 = left; j2 < b.getWidth(); j2++) {
                if (pixels[(b.getWidth() * i2) + j2] != 0) {
                    goOn = false;
                    top = i2;
                    break;
                }
            }
        }

        goOn = true;
        // right and bottom are exclusive. For example, a 10x10 bitmap with content only in columns
        // 3-5 and rows 2-4 gives left 3, top 2, right 6, bottom 5, and a 3x3 result.
        for (int i3 = b.getWidth() - 1; goOn && i3 >= left; i3--) {
            for (int j3 = b.getHeight() - 1; j3 >= top; j3--) {
                if (pixels[(b.getWidth() * j3) + i3] != 0) {
                    goOn = false;
                    right = i3 + 1;
                    break;
                }
            }
        }
        goOn = true;
        for (int i4 = b.getHeight() - 1; goOn && i4 >= top; i4--) {
            for (int j4 = b.getWidth() - 1; j4 >= left; j4--) {
                if (pixels[(b.getWidth() * i4) + j4] != 0) {
                    goOn = false;
                    bottom = i4 + 1;
                    break;
                }
            }
        }
        // If no pixel is nonzero, no pass matches and the bounds stay 0, 0, width, height, giving
        // the full image.
        return Bitmap.createBitmap(b, left, top, right - left, bottom - top);
    }
}
