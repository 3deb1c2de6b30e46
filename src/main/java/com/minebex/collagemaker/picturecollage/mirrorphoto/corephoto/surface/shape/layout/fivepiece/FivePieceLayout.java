/*
 * Places five picture cells for a split collage, with every coordinate a fraction of a unit square
 * and cells spaced by the inherited gap. computeRects caps the gap, derives two cut positions from
 * it, and fills slots 0 to 4 of the inherited rects array, so the superclass must supply at least
 * five slots. Each RectF receives its four values as left, top, right, bottom.
 */
package com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.surface.shape.layout.fivepiece;

import android.graphics.RectF;
import com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.surface.collage.layout.split.SplitLayout;

public class FivePieceLayout extends SplitLayout {
    public FivePieceLayout() {
        super(5);
    }

    @Override
    public String getTitle() {
        return null;
    }

    @Override
    public void computeRects() {
        // Cap the gap so the five cells keep room to fit.
        if (this.gap >= 0.1d) {
            this.gap = 0.1f;
        }
        // With gap 0.02, a third of the free span is (1 - 0.08) / 3 ≈ 0.3067, so firstCut ≈ 0.3467
        // and secondCut ≈ 0.6733.
        float firstCut = (1.0f - (this.gap * 4.0f)) / 3.0f + (this.gap * 2.0f);
        float secondCut = ((1.0f - (this.gap * 4.0f)) / 3.0f) * 2.0f + (this.gap * 3.0f);
        this.rects[0] = new RectF(this.gap, this.gap, secondCut - this.gap, firstCut - (this.gap * 2.0f));
        this.rects[3] = new RectF(secondCut + this.gap, this.gap, (1.0f - secondCut) - (this.gap * 2.0f), secondCut - this.gap);
        this.rects[1] = new RectF(this.gap, firstCut, firstCut - (this.gap * 2.0f), (1.0f - firstCut) - this.gap);
        this.rects[2] = new RectF(firstCut, secondCut + this.gap, (1.0f - firstCut) - this.gap, (1.0f - secondCut) - (this.gap * 2.0f));
        // Slot 4 starts at firstCut on both axes and takes the distance between the cuts, about
        // 0.3267 at gap 0.02, for its last two values.
        this.rects[4] = new RectF(firstCut, firstCut, secondCut - firstCut, secondCut - firstCut);
    }
}
