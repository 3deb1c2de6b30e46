package com.minebex.collagemaker.picturecollage.classes;

import android.content.Context;

/**
 * Grid templates 0 to 62: rectangular cells with rounded corners.
 */
public class GridImagesViewSimple extends TemplateGridView {
    /** Cells of each template, matching the photo counts the template chooser asks for. */
    private static final String CELL_COUNTS = "1223333334444455444455555555333322555555555566666666665588aaaa9";

    public GridImagesViewSimple(Context context) {
        super(context);
    }

    @Override
    public void setGridNumber(int gridNumber) {
        setTemplate(CELL_COUNTS, gridNumber, FuncyImageDescription.SHAPE_RECT);
    }
}
