/*
 * Draws COLORS as an evenly spaced gradient track with a round thumb at position (0 to 100). Each
 * touch maps the finger's x to a position, redraws, and reports the colour colorAt interpolates.
 * That colour matches the track under the thumb because both split the bar into seven equal
 * segments.
 */
package com.minebex.collagemaker.picturecollage.util;

import android.animation.ArgbEvaluator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A horizontal colour bar (black, the hues, white). Touching or dragging along it picks the colour
 * under the finger.
 */
public class ColorSeekBar extends View {
    private static final int[] COLORS = {Color.BLACK, Color.RED, Color.YELLOW, Color.GREEN, Color.CYAN,
            Color.BLUE, Color.MAGENTA, Color.WHITE};
    private static final int MAX_POSITION = 100;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int position;
    private OnColorChangeListener listener;

    public interface OnColorChangeListener {
        /** The alpha is always 255; position runs from 0 to 100 along the bar. */
        void onColorChanged(int alpha, int position, int color);
    }

    public ColorSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnColorChangeListener(OnColorChangeListener listener) {
        this.listener = listener;
    }

    private int colorAt(int position) {
        // Position 50 gives f = 3.5 and i = 3, so the colour lies halfway from green to cyan.
        // Position 100 gives f = 7; the clamp of i to 6 with fraction 1 yields white instead of
        // reading past the array.
        float f = position / (float) MAX_POSITION * (COLORS.length - 1);
        int i = Math.min((int) f, COLORS.length - 2);
        return (Integer) new ArgbEvaluator().evaluate(f - i, COLORS[i], COLORS[i + 1]);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float radius = getHeight() / 2f, half = getHeight() / 8f;
        float left = radius, right = getWidth() - radius;
        paint.setShader(new LinearGradient(left, 0, right, 0, COLORS, null, Shader.TileMode.CLAMP));
        canvas.drawRoundRect(left, radius - half, right, radius + half, half, half, paint);
        paint.setShader(null);
        float x = left + (right - left) * position / MAX_POSITION;
        paint.setColor(Color.WHITE);
        canvas.drawCircle(x, radius, radius, paint);
        paint.setColor(colorAt(position));
        canvas.drawCircle(x, radius, radius * 0.75f, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float radius = getHeight() / 2f, length = getWidth() - 2 * radius;
        // For a 240 by 40 view, radius is 20 and length is 200, so x = 120 gives position 50. A
        // view no wider than it is tall has no length, and the touch is swallowed unchanged.
        if (length <= 0) return true;
        position = Math.max(0, Math.min(MAX_POSITION, Math.round((event.getX() - radius) / length * MAX_POSITION)));
        invalidate();
        if (listener != null) listener.onColorChanged(255, position, colorAt(position));
        return true;
    }
}
