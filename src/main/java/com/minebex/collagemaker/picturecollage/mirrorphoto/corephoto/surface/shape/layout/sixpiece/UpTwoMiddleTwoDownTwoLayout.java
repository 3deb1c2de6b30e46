/*
 * Lays out six cells in three rows of two for a split collage. The top and bottom rows move their
 * dividing line by a fixed 0.2 in opposite directions, while the middle row splits evenly. Values
 * are unit-square fractions spaced by the inherited gap. computeRects fills rects 0 to 5, and
 * getThumbPath names the preview image asset.
 */
package com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.surface.shape.layout.sixpiece;

import android.graphics.RectF;
import com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.surface.collage.layout.split.SplitLayout;

public class UpTwoMiddleTwoDownTwoLayout extends SplitLayout {
    public UpTwoMiddleTwoDownTwoLayout() {
        super(6);
    }

    @Override
    public String getTitle() {
        return null;
    }

    @Override
    public String getThumbPath() {
        return "thumbs/splits/u2m2d2.jpg";
    }

    @Override
    public void computeRects() {
        float rawWidth = (1.0f - (this.gap * 3.0f)) / 2.0f;
        // At gap 0.02, cells are (1 - 0.06) / 2 = 0.47 wide and (1 - 0.08) / 3 ≈ 0.3067 tall. The
        // 0.02 fallback covers non-positive sizes.
        float cellHeight = (1.0f - (this.gap * 4.0f)) / 3.0f;
        // Fall back to a minimal cell size when the gap leaves no room.
        float cellWidth = rawWidth <= 0.0f ? 0.02f : rawWidth;
        if (cellHeight <= 0.0f) {
            cellHeight = 0.02f;
        }
        // Top row: the left cell widens to 0.67, and the right cell starts 0.2 further right with
        // width 0.27 at gap 0.02.
        float shift = 0.2f;
        this.rects[0] = new RectF(this.gap, this.gap, cellWidth + shift, cellHeight);
        this.rects[1] = new RectF((this.gap * 2.0f) + cellWidth + shift, this.gap, cellWidth - shift, cellHeight);
        this.rects[2] = new RectF(this.gap, (this.gap * 2.0f) + cellHeight, cellWidth, cellHeight);
        this.rects[3] = new RectF((this.gap * 2.0f) + cellWidth, (this.gap * 2.0f) + cellHeight, cellWidth, cellHeight);
        // The bottom row mirrors the top: the left cell narrows to 0.27 and the right cell starts
        // 0.2 further left with width 0.67.
        this.rects[4] = new RectF(this.gap, (cellHeight * 2.0f) + (3.0f * this.gap), cellWidth + -0.2f, cellHeight);
        this.rects[5] = new RectF((1.0f * cellWidth) + (this.gap * 2.0f) + -0.2f, (cellHeight * 2.0f) + (this.gap * 3.0f), cellWidth - -0.2f, cellHeight);
    }
}
