package com.minebex.collagemaker.picturecollage.classes;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.RectF;
import android.net.Uri;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.minebex.collagemaker.picturecollage.util.EditorState;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageSize;

import java.util.ArrayList;
import java.util.List;

/**
 * A grid whose cells come from a template: a count of cells per template number, split into rows
 * (or columns) of equal cells. Cell i shows EditorState.gridBitmaps[i]; line thickness, shadow and
 * corner radius are kept in EditorState so a rebuilt grid keeps them.
 */
abstract class TemplateGridView extends GridImagesView {
    private final List<FuncyImageView> cells = new ArrayList<>();
    private final List<RectF> unitCells = new ArrayList<>();
    private int shape;
    private final View shadowView;

    TemplateGridView(Context context) {
        super(context);
        shadowView = new View(context) {
            @Override
            protected void onDraw(Canvas canvas) {
                drawShadows(canvas);
            }
        };
        layerShadow.addView(shadowView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * counts holds one hexadecimal digit per template: its number of cells. Templates with the same
     * count differ by their variant, the number of earlier templates with that count.
     */
    void setTemplate(String counts, int index, int shape) {
        this.shape = shape;
        int count = Character.digit(counts.charAt(index), 16);
        int variant = 0;
        for (int i = 0; i < index; i++) if (counts.charAt(i) == counts.charAt(index)) variant++;
        buildUnitCells(count, variant);

        layerImages.removeAllViews();
        cells.clear();
        for (int i = 0; i < unitCells.size(); i++) {
            FuncyImageView cell = new FuncyImageView(getContext());
            cell.setImageBitmap(i < EditorState.gridBitmaps.length ? EditorState.gridBitmaps[i] : null);
            layerImages.addView(cell);
            cells.add(cell);
        }
        layoutCells(getWidth(), getHeight());
    }

    /** Rows of at most four cells, at most four rows; odd variants turn rows into columns. */
    private void buildUnitCells(int count, int variant) {
        List<int[]> rowSplits = new ArrayList<>();
        addRowSplits(count, new int[0], rowSplits);
        int[] rows = rowSplits.get(variant % rowSplits.size());
        boolean columns = (variant / rowSplits.size()) % 2 == 1;
        unitCells.clear();
        for (int r = 0; r < rows.length; r++) {
            for (int c = 0; c < rows[r]; c++) {
                float a = c / (float) rows[r], b = (c + 1) / (float) rows[r];
                float top = r / (float) rows.length, bottom = (r + 1) / (float) rows.length;
                unitCells.add(columns ? new RectF(top, a, bottom, b) : new RectF(a, top, b, bottom));
            }
        }
    }

    private static void addRowSplits(int left, int[] prefix, List<int[]> out) {
        if (left == 0) {
            out.add(prefix);
            return;
        }
        if (prefix.length == 4) return;
        for (int n = Math.min(4, left); n >= 1; n--) {
            int[] next = java.util.Arrays.copyOf(prefix, prefix.length + 1);
            next[prefix.length] = n;
            addRowSplits(left - n, next, out);
        }
    }

    /** Places the cells in a width x height view with lineThickness of the shorter side between them. */
    private void layoutCells(int width, int height) {
        if (width == 0 || height == 0) return;
        float gap = EditorState.lineThickness * Math.min(width, height);
        for (int i = 0; i < cells.size(); i++) {
            RectF u = unitCells.get(i);
            int left = Math.round(gap / 2 + u.left * (width - gap) + gap / 2);
            int top = Math.round(gap / 2 + u.top * (height - gap) + gap / 2);
            int right = Math.round(gap / 2 + u.right * (width - gap) - gap / 2);
            int bottom = Math.round(gap / 2 + u.bottom * (height - gap) - gap / 2);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(right - left, bottom - top);
            params.leftMargin = left;
            params.topMargin = top;
            FuncyImageView cell = cells.get(i);
            cell.setImageDescriptios(new FuncyImageDescription(new RectF(0, 0, right - left, bottom - top), shape, EditorState.cornerRadius));
            cell.setLayoutParams(params);
        }
        shadowView.invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        post(new Runnable() {
            @Override
            public void run() {
                layoutCells(getWidth(), getHeight());
            }
        });
    }

    /** Cell shapes in translucent black, shifted down-right by the shadow size. */
    private void drawShadows(Canvas canvas) {
        if (EditorState.shadowSize <= 0) return;
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(0x66000000);
        float offset = EditorState.shadowSize * getResources().getDisplayMetrics().density * 2;
        for (FuncyImageView cell : cells) {
            if (cell.imageDescription == null) continue;
            canvas.save();
            canvas.translate(cell.getLeft() + offset, cell.getTop() + offset);
            cell.imageDescription.drawMask(canvas, cell.imageDescription.getRect(), paint);
            canvas.restore();
        }
    }

    @Override
    public void setSize(int width, int height) {
        EditorState.layoutWidth = width;
        EditorState.layoutHeight = height;
        ViewGroup.LayoutParams params = getLayoutParams();
        if (params == null) {
            RelativeLayout.LayoutParams centered = new RelativeLayout.LayoutParams(width, height);
            centered.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
            params = centered;
        }
        params.width = width;
        params.height = height;
        setLayoutParams(params);
    }

    /**
     * Decodes the photo (a plain path counts as a file) at about the canvas size. The bitmap is kept
     * in EditorState.gridBitmaps even when this template has fewer cells, so another template shows it.
     */
    @Override
    public void setImageBitmap(Uri uri, int imageNumber) {
        Bitmap bitmap = null;
        if (uri != null) {
            String url = uri.getScheme() == null ? "file://" + uri : uri.toString();
            int size = Math.max(EditorState.canvasSize, 512);
            bitmap = ImageLoader.getInstance().loadImageSync(url, new ImageSize(size, size));
        }
        if (imageNumber >= 0 && imageNumber < EditorState.gridBitmaps.length) EditorState.gridBitmaps[imageNumber] = bitmap;
        if (imageNumber >= 0 && imageNumber < cells.size()) cells.get(imageNumber).setImageBitmap(bitmap);
    }

    @Override
    public void setLineThickness(float lineThickness) {
        EditorState.lineThickness = lineThickness;
        layoutCells(getWidth(), getHeight());
    }

    @Override
    public void setShadowSize(float shadowSize) {
        EditorState.shadowSize = shadowSize;
        shadowView.invalidate();
    }

    @Override
    public void setCornerRadious(float cornerRadius) {
        EditorState.cornerRadius = cornerRadius;
        for (FuncyImageView cell : cells) {
            if (cell.imageDescription != null) cell.imageDescription.setCornerRadius(cornerRadius);
            cell.setCornerRadius(cornerRadius);
        }
        shadowView.invalidate();
    }

    @Override
    int getImageNumberAtPoint(Point point) {
        for (int i = cells.size() - 1; i >= 0; i--) {
            View cell = cells.get(i);
            if (point.x >= cell.getLeft() && point.x < cell.getRight() && point.y >= cell.getTop() && point.y < cell.getBottom()) return i;
        }
        return -1;
    }

    /** Taps go to the gesture detector; a drag or pinch that starts in a cell pans or zooms its photo. */
    @Override
    public boolean onTouch(View view, MotionEvent event) {
        mDetector.onTouchEvent(event);
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            touchInNum = getImageNumberAtPoint(new Point((int) event.getX(), (int) event.getY()));
            touchInWhat = touchInNum >= 0 ? TOUCH_IN_IMAGE : TOUCH_IN_NONE;
        }
        if (touchInWhat == TOUCH_IN_IMAGE && touchInNum < cells.size()) {
            FuncyImageView cell = cells.get(touchInNum);
            MotionEvent local = MotionEvent.obtain(event);
            local.offsetLocation(-cell.getLeft(), -cell.getTop());
            cell.processTouchEvent(local);
            local.recycle();
        }
        return true;
    }
}
