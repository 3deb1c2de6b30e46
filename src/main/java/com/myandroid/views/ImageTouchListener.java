/*
 * Each gesture step rebuilds matrix from the startMatrix snapshot taken when the gesture began,
 * plus the total finger movement since then, so moves do not accumulate. matrix keeps its value
 * between gestures, so a new touch continues from where the last one left the picture.
 */
package com.myandroid.views;

import android.graphics.Matrix;
import android.graphics.PointF;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

/**
 * Moves an ImageView's picture with one finger and zooms it with two, through the image matrix.
 * The picture starts where the view's scale type had drawn it.
 */
public class ImageTouchListener implements View.OnTouchListener {
    private static final int NONE = 0, DRAG = 1, ZOOM = 2;
    private final Matrix matrix = new Matrix();
    private final Matrix startMatrix = new Matrix();
    private final PointF start = new PointF();
    private final PointF mid = new PointF();
    private float startSpacing;
    private int mode = NONE;

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        ImageView view = (ImageView) v;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Only the first touch copies the matrix the scale type produced and switches to
                // MATRIX, so the picture does not jump; later touches reuse the stored matrix.
                if (view.getScaleType() != ImageView.ScaleType.MATRIX) {
                    matrix.set(view.getImageMatrix());
                    view.setScaleType(ImageView.ScaleType.MATRIX);
                }
                startMatrix.set(matrix);
                start.set(event.getX(), event.getY());
                mode = DRAG;
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                // If the fingers start too close, the mode stays DRAG and moving keeps panning by
                // the first finger.
                startSpacing = spacing(event);
                // Fingers closer than 10 px give an unstable ratio.
                if (startSpacing > 10f) {
                    startMatrix.set(matrix);
                    mid.set((event.getX(0) + event.getX(1)) / 2, (event.getY(0) + event.getY(1)) / 2);
                    mode = ZOOM;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_POINTER_UP:
                mode = NONE;
                break;
            case MotionEvent.ACTION_MOVE:
                if (mode == DRAG) {
                    matrix.set(startMatrix);
                    matrix.postTranslate(event.getX() - start.x, event.getY() - start.y);
                } else if (mode == ZOOM && event.getPointerCount() > 1) {
                    // startSpacing is above 10 in ZOOM mode, so this never divides by zero.
                    // Fingers 100 px apart at the start and 150 px apart now scale by 1.5 around
                    // the fixed starting midpoint.
                    float scale = spacing(event) / startSpacing;
                    matrix.set(startMatrix);
                    matrix.postScale(scale, scale, mid.x, mid.y);
                }
                break;
        }
        view.setImageMatrix(matrix);
        return true;
    }

    private static float spacing(MotionEvent event) {
        return (float) Math.hypot(event.getX(0) - event.getX(1), event.getY(0) - event.getY(1));
    }
}
