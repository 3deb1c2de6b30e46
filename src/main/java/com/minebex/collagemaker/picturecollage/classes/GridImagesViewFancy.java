package com.minebex.collagemaker.picturecollage.classes;

import android.content.Context;

/**
 * Shape templates, numbered from 256: cells clipped to ovals, diamonds, hexagons or hearts.
 */
public class GridImagesViewFancy extends TemplateGridView {
    /** Cells of each template, matching the photo counts the template chooser asks for. */
    private static final String CELL_COUNTS = "3333443333322224455335554434223333333333333344452323555345222222";
    private static final int[] SHAPES = {FuncyImageDescription.SHAPE_OVAL, FuncyImageDescription.SHAPE_DIAMOND,
            FuncyImageDescription.SHAPE_HEXAGON, FuncyImageDescription.SHAPE_HEART};

    public GridImagesViewFancy(Context context) {
        super(context);
    }

    @Override
    public void setGridNumber(int gridNumber) {
        setTemplate(CELL_COUNTS, gridNumber - 256, SHAPES[(gridNumber - 256) % SHAPES.length]);
    }
}
