/*
 * Renders a collage. Each area is filled by the piece with the same index, so pieces match areas
 * in the order addPiece was called, and areas beyond the number of pieces stay empty. A piece is
 * scaled to cover the area's bounding box, centred on it and clipped to the area's polygon. A down
 * touch is converted to unit coordinates and the layout is asked which area holds it, and that
 * index decides which area onDraw outlines. Every setter invalidates the view so the next frame
 * shows the change.
 */
package com.fenrofen.photosdk.features.puzzle;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Draws one photo per area of a PuzzleLayout, each cropped to fill its area. A touch selects
 * (handles) the area under the finger, which is outlined until clearHandling.
 */
public class PuzzleView extends View {
    private final List<Bitmap> pieces = new ArrayList<>();
    private final Paint piecePaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    private final Paint handlingPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private PuzzleLayout puzzleLayout;
    /**
     * A value of -1 means no area is handled. findArea also returns -1 for a touch outside every
     * area, which clears the outline.
     */
    private int handlingIndex = -1;

    public PuzzleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        handlingPaint.setStyle(Paint.Style.STROKE);
        handlingPaint.setColor(Color.WHITE);
        // The stroke width is 3 dp, converted to pixels with the display density.
        handlingPaint.setStrokeWidth(3 * getResources().getDisplayMetrics().density);
    }

    public void setPuzzleLayout(PuzzleLayout puzzleLayout) {
        this.puzzleLayout = puzzleLayout;
        invalidate();
    }

    public void addPiece(Bitmap bitmap) {
        pieces.add(bitmap);
        invalidate();
    }

    public void clearHandling() {
        handlingIndex = -1;
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Without a layout, or for any action other than down, the event is not consumed.
        if (puzzleLayout == null || event.getActionMasked() != MotionEvent.ACTION_DOWN) return false;
        // Dividing by the view size maps pixels into the layout's 0..1 space. For example, x = 300
        // in a 600 px wide view becomes 0.5.
        handlingIndex = puzzleLayout.findArea(event.getX() / getWidth(), event.getY() / getHeight());
        invalidate();
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (puzzleLayout == null) return;
        RectF bounds = new RectF();
        for (int i = 0; i < puzzleLayout.getAreaCount(); i++) {
            // The path is rebuilt every frame from the current size, so it follows any resize.
            Path area = puzzleLayout.getAreaPath(i, getWidth(), getHeight());
            if (i < pieces.size()) {
                Bitmap piece = pieces.get(i);
                area.computeBounds(bounds, true);
                // Taking the larger ratio makes the bitmap cover the whole box. A 100x200 piece in
                // a 300x300 box gets scale max(3, 1.5) = 3, so it is drawn at 300x600, and the
                // clip cuts 150 px from the top and from the bottom.
                float scale = Math.max(bounds.width() / piece.getWidth(), bounds.height() / piece.getHeight());
                float w = piece.getWidth() * scale, h = piece.getHeight() * scale;
                // save and restore keep this area's clip from affecting later areas and the
                // outline.
                canvas.save();
                canvas.clipPath(area);
                canvas.drawBitmap(piece, null, new RectF(bounds.centerX() - w / 2, bounds.centerY() - h / 2,
                        bounds.centerX() + w / 2, bounds.centerY() + h / 2), piecePaint);
                canvas.restore();
            }
            // The outline is drawn after the piece and without the clip, so the stroke lies over
            // the photo's edge.
            if (i == handlingIndex) canvas.drawPath(area, handlingPaint);
        }
    }
}
