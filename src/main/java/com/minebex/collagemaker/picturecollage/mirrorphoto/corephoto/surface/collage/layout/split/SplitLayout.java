package com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.surface.collage.layout.split;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;

import com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.surface.shape.Shape;

/**
 * A frame split into rectangular pieces. Each RectF holds left, top, width and height as fractions
 * of the frame, with top measured from the bottom as glViewport takes it. computeRects fills them
 * from gap, the border between pieces; clear() runs it again after setBorderScale.
 */
public abstract class SplitLayout implements Shape {
    protected float gap;
    protected RectF[] rects;
    private int index;

    public SplitLayout(int pieces) {
        rects = new RectF[pieces];
    }

    public abstract void computeRects();

    public abstract String getTitle();

    public String getThumbPath() {
        return null;
    }

    @Override
    public void clear() {
        computeRects();
    }

    @Override
    public int getPathCount() {
        return rects.length;
    }

    @Override
    public RectF getRegion(int i) {
        if (rects[i] == null) {
            computeRects();
        }
        return rects[i];
    }

    /**
     * x and y are fractions from the top-left corner, as touches come; gives the piece there or -1.
     */
    @Override
    public int hitTest(float x, float y) {
        for (int i = 0; i < rects.length; i++) {
            RectF r = getRegion(i);
            if (x >= r.left && x <= r.left + r.right && 1 - y >= r.top && 1 - y <= r.top + r.bottom) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public void setBorderScale(float width) {
        gap = width;
    }

    @Override
    public int getIndex() {
        return index;
    }

    @Override
    public void setIndex(int index) {
        this.index = index;
    }

    @Override
    public String getName() {
        return getTitle();
    }

    @Override
    public String getThumbnailPath() {
        return getThumbPath();
    }

    /**
     * The pieces as they show on screen, drawn into a 120x120 preview.
     */
    @Override
    public Bitmap getThumbnail() {
        Bitmap bitmap = Bitmap.createBitmap(120, 120, Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        Paint paint = new Paint();
        paint.setColor(-16737319);
        for (int i = 0; i < rects.length; i++) {
            RectF r = getRegion(i);
            float bottom = 120 * (1 - r.top);
            // Inset by 3 px, so the pieces show apart whatever border the collage uses.
            canvas.drawRect(120 * r.left + 3, bottom - 120 * r.bottom + 3, 120 * (r.left + r.right) - 3, bottom - 3, paint);
        }
        return bitmap;
    }

    @Override
    public String getFragmentCode() {
        return null;
    }

    @Override
    public String getShaderCode() {
        return null;
    }

    @Override
    public String getVertexCode() {
        return null;
    }

    @Override
    public int getMode() {
        return 0;
    }

    @Override
    public String[] getParamNames() {
        return null;
    }
}
