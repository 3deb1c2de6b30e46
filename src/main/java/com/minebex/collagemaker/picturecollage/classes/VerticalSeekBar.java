/*
 * Turns a standard seek bar 90 degrees counter-clockwise so it runs vertically, with the maximum
 * at the top. Width and height are swapped for measuring and sizing, and the canvas is rotated for
 * drawing.
 */
package com.minebex.collagemaker.picturecollage.classes;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatSeekBar;

public class VerticalSeekBar extends AppCompatSeekBar {
    public VerticalSeekBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public VerticalSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VerticalSeekBar(Context context) {
        super(context);
    }

    @Override
    protected void onDraw(Canvas c) {
        // Rotating by -90 and moving left by the height maps the horizontal track onto the
        // vertical view.
        c.rotate(-90);
        c.translate(-getHeight(), 0);
        super.onDraw(c);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        try {
            synchronized (this) {
                // The superclass measures with the specs swapped, and the result is swapped back
                // for this view.
                super.onMeasure(heightMeasureSpec, widthMeasureSpec);
                setMeasuredDimension(getMeasuredHeight(), getMeasuredWidth());
            }
        } catch (Exception e) {
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // The superclass gets height as its width, so it lays the track out along the view's
        // height.
        super.onSizeChanged(h, w, oldh, oldw);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {

        if (!isEnabled()) {
            return false;
        }

        switch (event.getAction()) {

            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_MOVE:

                int i = 0;
                // Top gives the maximum and bottom gives 0: with max 100, height 400 and y 100,
                // progress is 100 - 25 = 75.
                i = getMax() - (int) (getMax() * event.getY() / getHeight());
                setProgress(i);
                Log.i("Progress", String.valueOf(getProgress()));
                // Re-applies the swapped size after the progress changes, so the superclass
                // updates its drawing.
                onSizeChanged(getWidth(), getHeight(), 0, 0);
                break;

        }
        return true;
    }
}
