/*
 * Lays out six cells for a split collage: a large cell in slot 0 offset right by one column, three
 * small cells stacked on the left edge and two more along the bottom. Values are unit-square
 * fractions spaced by the inherited gap. computeRects fills rects 0 to 5, and getThumbPath names
 * the preview image asset.
 */
package com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.surface.shape.layout.sixpiece;

import android.graphics.RectF;
import com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.surface.collage.layout.split.SplitLayout;

public class BottomRightRight6Layout extends SplitLayout {
    public BottomRightRight6Layout() {
        super(6);
    }

    @Override
    public String getTitle() {
        return null;
    }

    @Override
    public String getThumbPath() {
        return "thumbs/splits/brr6.jpg";
    }

    @Override
    public void computeRects() {
        // Three cells and four gaps share each axis, so gap 0.02 gives ≈ 0.3067. A gap of 0.25 or
        // more leaves no room, and the 0.02 fallback is used.
        float rawWidth = (1.0f - ((this.gap * 4.0f) * 1.0f)) / 3.0f;
        float cellHeight = (1.0f - ((this.gap * 4.0f) * 1.0f)) / 3.0f;
        // Fall back to a minimal cell size when the gap leaves no room.
        float cellWidth = rawWidth <= 0.0f ? 0.02f : rawWidth;
        if (cellHeight <= 0.0f) {
            cellHeight = 0.02f;
        }
        this.rects[0] = new RectF(cellWidth + (this.gap * 2.0f), this.gap, (1.0f - cellWidth) - (this.gap * 3.0f), (1.0f - cellHeight) - (this.gap * 3.0f));
        this.rects[1] = new RectF(this.gap, this.gap, cellWidth, cellHeight);
        this.rects[2] = new RectF(this.gap, (this.gap * 2.0f) + (1.0f * cellHeight), cellWidth, cellHeight);
        this.rects[3] = new RectF(this.gap, (1.0f - cellHeight) - this.gap, cellWidth, cellHeight);
        this.rects[4] = new RectF(cellWidth + (this.gap * 2.0f), (1.0f - cellHeight) - this.gap, cellWidth, cellHeight);
        // The last bottom cell starts after two cells and three gaps: 2·0.3067 + 0.06 ≈ 0.6733 at
        // gap 0.02.
        this.rects[5] = new RectF((cellWidth * 2.0f) + (3.0f * this.gap), (1.0f - cellHeight) - this.gap, cellWidth, cellHeight);
    }
}
