/*
 * Keeps an ordered list of stickers, drawn after the children, and at most one selected sticker,
 * which gets a white border and four corner icons. Touch handling runs through mode. A down on an
 * icon of the selected sticker enters ICON and forwards the moves and the up to that icon's event.
 * A down on a sticker selects it, brings it to the end of the list and enters DRAG. A second
 * finger switches to two-finger zoom. Each gesture copies the matrix into downMatrix when it
 * starts, and every move rebuilds the matrix from that copy.
 */
package com.fenrofen.photosdk.stickerview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import androidx.core.content.ContextCompat;

import com.fenrofen.photosdk.R;
import com.fenrofen.photosdk.stickerview.event.AlignHorizontallyEvent;
import com.fenrofen.photosdk.stickerview.event.DeleteIconEvent;
import com.fenrofen.photosdk.stickerview.event.FlipHorizontallyEvent;
import com.fenrofen.photosdk.stickerview.event.ZoomIconEvent;

import java.util.ArrayList;
import java.util.List;

/**
 * Stickers drawn over the view's children. A touch selects the top sticker under the finger and
 * drags it, two fingers zoom and rotate it, and the corner icons of the selected sticker delete,
 * flip, level or zoom-rotate it.
 */
public class StickerView extends FrameLayout {
    /**
     * Values for mode, which says what the current gesture does on ACTION_MOVE.
     */
    private static final int NONE = 0;
    private static final int DRAG = 1;
    private static final int ZOOM_WITH_TWO_FINGER = 2;
    private static final int ICON = 3;

    /**
     * List order is draw order: later entries are drawn on top and are hit-tested first.
     */
    private final List<Sticker> stickers = new ArrayList<>();
    /**
     * One handle per corner; placeOn repositions them from the selected sticker's corners before
     * each draw and hit test.
     */
    private final List<BitmapStickerIcon> icons = new ArrayList<>(4);
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * The selected sticker's matrix when the current gesture began; drag and zoom moves start
     * again from it each time.
     */
    private final Matrix downMatrix = new Matrix();
    /**
     * Pivot for zoom and rotation: the midpoint of two fingers, or the sticker's mapped centre for
     * an icon gesture.
     */
    private final PointF midPoint = new PointF();
    private Sticker handlingSticker;
    private BitmapStickerIcon currentIcon;
    private OnStickerOperationListener onStickerOperationListener;
    private int mode = NONE;
    private float downX;
    private float downY;
    /**
     * Distance and angle in degrees from midPoint to the reference point when the gesture began;
     * later moves are measured against these.
     */
    private float oldDistance;
    private float oldRotation;

    public StickerView(Context context) {
        this(context, null);
    }

    public StickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        borderPaint.setColor(Color.WHITE);
        // Two dp in pixels, so the border looks equally thick on any screen density.
        borderPaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
        icons.add(new BitmapStickerIcon(ContextCompat.getDrawable(context, R.drawable.sticker_ic_close), BitmapStickerIcon.LEFT_TOP, new DeleteIconEvent()));
        icons.add(new BitmapStickerIcon(ContextCompat.getDrawable(context, R.drawable.sticker_ic_flip), BitmapStickerIcon.RIGHT_TOP, new FlipHorizontallyEvent()));
        icons.add(new BitmapStickerIcon(ContextCompat.getDrawable(context, R.drawable.sticker_ic_align), BitmapStickerIcon.LEFT_BOTTOM, new AlignHorizontallyEvent()));
        icons.add(new BitmapStickerIcon(ContextCompat.getDrawable(context, R.drawable.sticker_ic_zoom), BitmapStickerIcon.RIGHT_BOTTOM, new ZoomIconEvent()));
    }

    /**
     * Adds the sticker centred, sized to half the view's shorter side, and selects it.
     */
    public void addSticker(Sticker sticker) {
        // Example: a 1000x800 view and a 200x100 sticker give 800 / 2 / 200 = 2, so the sticker is
        // drawn 400x200 at (300, 300). Before layout the width is 0, so the scale stays 1 and the
        // sticker is centred on the top-left corner.
        float scale = getWidth() > 0 ? Math.min(getWidth(), getHeight()) / 2f / Math.max(sticker.getWidth(), sticker.getHeight()) : 1f;
        sticker.getMatrix().setScale(scale, scale);
        sticker.getMatrix().postTranslate((getWidth() - sticker.getWidth() * scale) / 2f, (getHeight() - sticker.getHeight() * scale) / 2f);
        stickers.add(sticker);
        handlingSticker = sticker;
        invalidate();
    }

    public Sticker getCurrentSticker() {
        return handlingSticker;
    }

    public OnStickerOperationListener getOnStickerOperationListener() {
        return onStickerOperationListener;
    }

    public void setOnStickerOperationListener(OnStickerOperationListener listener) {
        onStickerOperationListener = listener;
    }

    /**
     * Children and stickers share one layer, so a sticker that cuts (a SplashSticker) cuts only
     * the children, and what lies behind this view shows through.
     */
    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Null bounds make the layer cover the whole canvas; restoreToCount composites it back.
        int layer = canvas.saveLayer(null, null);
        super.dispatchDraw(canvas);
        drawStickers(canvas);
        canvas.restoreToCount(layer);
        // The border and icons are drawn after the layer is restored, so a cutting sticker cannot
        // erase them.
        if (handlingSticker == null) return;
        float[] c = handlingSticker.getMappedCorners();
        // The corners come as left-top, right-top, left-bottom, right-bottom. The segments LT-RT,
        // RT-RB, RB-LB and LB-LT therefore trace the outline instead of crossing it diagonally.
        canvas.drawLines(new float[]{c[0], c[1], c[2], c[3], c[2], c[3], c[6], c[7],
                c[6], c[7], c[4], c[5], c[4], c[5], c[0], c[1]}, borderPaint);
        for (BitmapStickerIcon icon : icons) {
            icon.placeOn(c);
            icon.draw(canvas);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // If the down hits nothing it returns false, so the rest of that gesture is not
                // delivered to this view.
                return onTouchDown(event);
            case MotionEvent.ACTION_POINTER_DOWN:
                // Without a selection, a second finger leaves mode unchanged.
                if (handlingSticker != null) {
                    mode = ZOOM_WITH_TWO_FINGER;
                    // The midpoint of the first two pointers is the pivot. Pointer 1 is the
                    // reference, so its distance and angle from the pivot set the baseline.
                    midPoint.set((event.getX(0) + event.getX(1)) / 2, (event.getY(0) + event.getY(1)) / 2);
                    oldDistance = distance(midPoint, event.getX(1), event.getY(1));
                    oldRotation = rotation(midPoint, event.getX(1), event.getY(1));
                    downMatrix.set(handlingSticker.getMatrix());
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (mode == DRAG) {
                    // Resets to the snapshot, then applies the total offset since the down. For
                    // example, a down at (100, 100) and a current point of (130, 90) move the
                    // sticker by (30, -10) from where it started.
                    handlingSticker.getMatrix().set(downMatrix);
                    handlingSticker.getMatrix().postTranslate(event.getX() - downX, event.getY() - downY);
                } else if (mode == ZOOM_WITH_TWO_FINGER && event.getPointerCount() > 1) {
                    // The pointer-count check keeps getX(1) within range after one finger lifts.
                    zoomAndRotate(event.getX(1), event.getY(1));
                } else if (mode == ICON) {
                    currentIcon.onActionMove(this, event);
                }
                // Redraws on every move, whatever the mode.
                invalidate();
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // Lifting either finger ends the gesture. mode becomes NONE, so the remaining
                // finger does not resume dragging.
                if (mode == ZOOM_WITH_TWO_FINGER && onStickerOperationListener != null) {
                    onStickerOperationListener.onStickerZoomFinished(handlingSticker);
                }
                mode = NONE;
                break;
            case MotionEvent.ACTION_UP:
                // Only an icon gesture gets the up event; currentIcon is then cleared for the next
                // down.
                if (mode == ICON) currentIcon.onActionUp(this, event);
                mode = NONE;
                currentIcon = null;
                invalidate();
                break;
        }
        // Every later event of an accepted gesture is consumed.
        return true;
    }

    private boolean onTouchDown(MotionEvent event) {
        downX = event.getX();
        downY = event.getY();
        // Cleared first, so a stale icon from an earlier gesture cannot be used.
        currentIcon = null;
        if (handlingSticker != null) {
            float[] corners = handlingSticker.getMappedCorners();
            // Icons must be placed on the current corners before contains is tested, because
            // placeOn sets the matrix that contains uses.
            for (BitmapStickerIcon icon : icons) {
                icon.placeOn(corners);
                // Later matches overwrite earlier ones, so where icons overlap the last in the
                // list wins.
                if (icon.contains(downX, downY)) currentIcon = icon;
            }
        }
        if (currentIcon != null) {
            mode = ICON;
            // An icon gesture pivots on the sticker's centre with the touch point as reference.
            // Dragging the icon away from the centre enlarges the sticker, and circling it rotates
            // the sticker.
            PointF center = handlingSticker.getMappedCenterPoint();
            midPoint.set(center.x, center.y);
            oldDistance = distance(midPoint, downX, downY);
            oldRotation = rotation(midPoint, downX, downY);
            downMatrix.set(handlingSticker.getMatrix());
            currentIcon.onActionDown(this, event);
            return true;
        }
        // Any down that is not on an icon reselects: the topmost sticker under the finger,
        // searched from the end of the list, or none.
        handlingSticker = null;
        for (int i = stickers.size() - 1; i >= 0; i--) {
            if (stickers.get(i).contains(downX, downY)) {
                handlingSticker = stickers.get(i);
                break;
            }
        }
        invalidate();
        // A touch on empty space clears the selection and declines the gesture.
        if (handlingSticker == null) {
            mode = NONE;
            return false;
        }
        // The touched sticker comes to the front.
        stickers.remove(handlingSticker);
        stickers.add(handlingSticker);
        // Taken after the reorder; this snapshot is what DRAG moves rebuild from.
        downMatrix.set(handlingSticker.getMatrix());
        mode = DRAG;
        return true;
    }

    /**
     * Scales and turns the selected sticker about its centre by how far the touch has moved
     * from and around that centre since the icon was pressed.
     */
    public void zoomAndRotateCurrentSticker(MotionEvent event) {
        if (handlingSticker != null) {
            zoomAndRotate(event.getX(), event.getY());
            invalidate();
        }
    }

    private void zoomAndRotate(float x, float y) {
        // Scale is the distance ratio. Starting 100 px from midPoint and now 150 px away gives
        // 1.5. A zero starting distance keeps the scale at 1 instead of dividing by zero.
        float scale = oldDistance == 0 ? 1f : distance(midPoint, x, y) / oldDistance;
        // Rebuilding from downMatrix makes the result depend only on the current point, not on
        // earlier moves.
        handlingSticker.getMatrix().set(downMatrix);
        handlingSticker.getMatrix().postScale(scale, scale, midPoint.x, midPoint.y);
        // Turns by the change in angle about the same pivot, after the scaling. Starting at 0
        // degrees and now at 30 turns the sticker 30 degrees.
        handlingSticker.getMatrix().postRotate(rotation(midPoint, x, y) - oldRotation, midPoint.x, midPoint.y);
    }

    /**
     * 1 flips left-right, 2 top-bottom, 3 both.
     */
    public void flipCurrentSticker(int direction) {
        if (handlingSticker != null) {
            // Flip toggles its flags, so flipping the same direction twice restores the sticker.
            handlingSticker.flip((direction & 1) != 0, (direction & 2) != 0);
            invalidate();
        }
    }

    /**
     * Turns the selected sticker back to level about its centre.
     */
    public void alignHorizontally() {
        if (handlingSticker != null) {
            PointF center = handlingSticker.getMappedCenterPoint();
            // Rotating by minus the current angle about the mapped centre brings the angle to 0
            // and keeps the centre in place. For example, 30 degrees becomes 0.
            handlingSticker.getMatrix().postRotate(-handlingSticker.getCurrentAngle(), center.x, center.y);
            invalidate();
        }
    }

    /**
     * Draws without a layer of its own, so a cutting sticker acts on whatever the given canvas
     * already holds.
     */
    public void drawStickers(Canvas canvas) {
        for (Sticker sticker : stickers) {
            sticker.draw(canvas);
        }
    }

    public void removeAllStickers() {
        stickers.clear();
        // Clearing the selection also hides the border and icons.
        handlingSticker = null;
        invalidate();
    }

    public void removeCurrentSticker() {
        if (handlingSticker != null) {
            // Removes the sticker from both drawing and hit testing; nothing stays selected.
            stickers.remove(handlingSticker);
            handlingSticker = null;
            invalidate();
        }
    }

    /**
     * Asks the listener to edit the selected sticker's text.
     */
    public void editTextSticker() {
        if (handlingSticker != null && onStickerOperationListener != null) {
            onStickerOperationListener.onTextStickerEdit(handlingSticker);
        }
    }

    /**
     * Straight-line distance in pixels from the pivot to (x, y).
     */
    private static float distance(PointF from, float x, float y) {
        return (float) Math.hypot(x - from.x, y - from.y);
    }

    /**
     * Angle in degrees from the pivot to (x, y), in the range -180 to 180. Screen y points down,
     * so larger angles turn clockwise.
     */
    private static float rotation(PointF from, float x, float y) {
        return (float) Math.toDegrees(Math.atan2(y - from.y, x - from.x));
    }

    /**
     * onStickerZoomFinished is sent when a finger lifts during a two-finger zoom.
     * onTextStickerEdit is sent only from editTextSticker.
     */
    public interface OnStickerOperationListener {
        void onStickerZoomFinished(Sticker sticker);

        void onTextStickerEdit(Sticker sticker);
    }
}
