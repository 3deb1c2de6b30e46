/*
 * Lays out six cells in three columns of two for a split collage. The outer columns move their
 * dividing line by a fixed 0.2 in opposite directions, while the middle column splits evenly.
 * Values are unit-square fractions spaced by the inherited gap. computeRects fills rects 0 to 5,
 * and getThumbPath names the preview image asset.
 */
package com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.surface.shape.layout.sixpiece;

import android.graphics.RectF;
import com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.surface.collage.layout.split.SplitLayout;

public class LeftTwoMiddleTwoRightTwoLayout extends SplitLayout {
    public LeftTwoMiddleTwoRightTwoLayout() {
        super(6);
    }

    @Override
    public String getTitle() {
        return null;
    }

    @Override
    public String getThumbPath() {
        return "thumbs/splits/l2m2r2.jpg";
    }

    @Override
    public void computeRects() {
        float rawWidth = (1.0f - (this.gap * 4.0f)) / 3.0f;
        // At gap 0.02, columns are (1 - 0.08) / 3 ≈ 0.3067 wide and rows are (1 - 0.06) / 2 = 0.47
        // tall. Width falls back once gap reaches 0.25, height once it reaches 1/3.
        float cellHeight = (1.0f - (this.gap * 3.0f)) / 2.0f;
        // Fall back to a minimal cell size when the gap leaves no room.
        float cellWidth = rawWidth <= 0.0f ? 0.02f : rawWidth;
        if (cellHeight <= 0.0f) {
            cellHeight = 0.02f;
        }
        // Left column: the top cell grows to 0.67 and the bottom one starts 0.2 lower with height
        // 0.27 at gap 0.02.
        float shift = 0.2f;
        this.rects[0] = new RectF(this.gap, this.gap, cellWidth, cellHeight + shift);
        this.rects[1] = new RectF(this.gap, (this.gap * 2.0f) + cellHeight + shift, cellWidth, cellHeight - shift);
        this.rects[2] = new RectF((1.0f * cellWidth) + (this.gap * 2.0f), this.gap, cellWidth, cellHeight);
        this.rects[3] = new RectF((1.0f * cellWidth) + (this.gap * 2.0f), (this.gap * 2.0f) + cellHeight, cellWidth, cellHeight);
        // The right column mirrors the left: the top cell shrinks to 0.27 and the bottom cell
        // starts 0.2 higher with height 0.67.
        this.rects[4] = new RectF((cellWidth * 2.0f) + (this.gap * 3.0f), this.gap, cellWidth, cellHeight + -0.2f);
        this.rects[5] = new RectF((cellWidth * 2.0f) + (this.gap * 3.0f), (this.gap * 2.0f) + cellHeight + -0.2f, cellWidth, cellHeight - -0.2f);
    }
}
