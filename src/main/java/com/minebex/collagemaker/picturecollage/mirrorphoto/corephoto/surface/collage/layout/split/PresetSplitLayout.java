package com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.surface.collage.layout.split;

import android.graphics.RectF;

/**
 * Rows of equal pieces, top row first: each entry of rows is the number of pieces in that row, so
 * {1} is the whole frame and {2, 1} two pieces above one.
 */
public class PresetSplitLayout extends SplitLayout {
    private final int[] rows;

    public PresetSplitLayout(int[] rows) {
        super(sum(rows));
        this.rows = rows;
    }

    private static int sum(int[] rows) {
        int n = 0;
        for (int count : rows) {
            n += count;
        }
        return n;
    }

    @Override
    public String getTitle() {
        return null;
    }

    @Override
    public void computeRects() {
        float height = (1.0f - gap * (rows.length + 1)) / rows.length;
        int k = 0;
        for (int r = 0; r < rows.length; r++) {
            float width = (1.0f - gap * (rows[r] + 1)) / rows[r];
            // Row r's top edge lies gap + r * (height + gap) below the frame's top.
            float bottom = 1.0f - (gap + r * (height + gap)) - height;
            for (int c = 0; c < rows[r]; c++) {
                rects[k++] = new RectF(gap + c * (width + gap), bottom, width, height);
            }
        }
    }
}
