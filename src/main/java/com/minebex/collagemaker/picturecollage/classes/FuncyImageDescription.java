/*
 * Holds a cell image's frame and a shape code, and fills that shape as a path with the caller's
 * paint, so the same call draws a mask or a shadow. Ovals and rounded rectangles are built
 * directly in bounds; diamonds, hexagons and hearts are drawn in a unit square and mapped onto
 * bounds. After construction, only the corner radius can change.
 */
package com.minebex.collagemaker.picturecollage.classes;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;

/**
 * The frame of a cell's image (getRect, in the cell view's coordinates) and the shape the image is
 * clipped to.
 */
public class FuncyImageDescription {
    /**
     * Any shape value other than 1 to 4 is drawn as a rounded rectangle.
     */
    public static final int SHAPE_RECT = 0, SHAPE_OVAL = 1, SHAPE_DIAMOND = 2, SHAPE_HEXAGON = 3, SHAPE_HEART = 4;
    private final RectF rect;
    private final int shape;
    private float cornerRadius;

    public FuncyImageDescription(RectF rect, int shape, float cornerRadius) {
        this.rect = rect;
        this.shape = shape;
        this.cornerRadius = cornerRadius;
    }

    public RectF getRect() {
        return rect;
    }

    /** Rounds the corners of SHAPE_RECT. */
    public void setCornerRadius(float cornerRadius) {
        this.cornerRadius = cornerRadius;
    }

    public void drawMask(Canvas canvas, RectF bounds, Paint paint) {
        Path path = new Path();
        if (shape == SHAPE_OVAL) {
            path.addOval(bounds, Path.Direction.CW);
        } else if (shape == SHAPE_DIAMOND || shape == SHAPE_HEXAGON || shape == SHAPE_HEART) {
            if (shape == SHAPE_DIAMOND) {
                // Points are given as x,y pairs; the diamond's corners lie at the midpoints of the
                // square's sides.
                polygon(path, 0.5f, 0, 1, 0.5f, 0.5f, 1, 0, 0.5f);
            } else if (shape == SHAPE_HEXAGON) {
                // A hexagon with flat top and bottom edges and points at the middle of the left
                // and right sides.
                polygon(path, 0.25f, 0, 0.75f, 0, 1, 0.5f, 0.75f, 1, 0.25f, 1, 0, 0.5f);
            } else {
                // The heart starts at its top notch, curves down the left side to the tip at (0.5,
                // 1), then curves back up the right side.
                path.moveTo(0.5f, 0.25f);
                path.cubicTo(0.5f, 0, 0, 0, 0, 0.3f);
                path.cubicTo(0, 0.6f, 0.5f, 0.8f, 0.5f, 1);
                path.cubicTo(0.5f, 0.8f, 1, 0.6f, 1, 0.3f);
                path.cubicTo(1, 0, 0.5f, 0, 0.5f, 0.25f);
            }
            // These shapes are built in a unit square and stretched over bounds.
            Matrix matrix = new Matrix();
            // FILL scales each axis separately, so in 200×100 bounds the diamond's point (1, 0.5)
            // lands at (right, top + 50) and the shape stretches.
            matrix.setRectToRect(new RectF(0, 0, 1, 1), bounds, Matrix.ScaleToFit.FILL);
            path.transform(matrix);
        } else {
            // A radius of 0 gives a plain rectangle.
            path.addRoundRect(bounds, cornerRadius, cornerRadius, Path.Direction.CW);
        }
        canvas.drawPath(path, paint);
    }

    /**
     * xy must hold an even number of values, at least two; an odd count would read past the end.
     */
    private static void polygon(Path path, float... xy) {
        path.moveTo(xy[0], xy[1]);
        for (int i = 2; i < xy.length; i += 2) path.lineTo(xy[i], xy[i + 1]);
        path.close();
    }
}
