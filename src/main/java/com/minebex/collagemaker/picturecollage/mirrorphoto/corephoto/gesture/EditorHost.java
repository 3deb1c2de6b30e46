package com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.gesture;

import android.view.MotionEvent;

/**
 * Turns the touches on an editor surface into placements of the item under the first finger. One
 * finger drags it; two fingers pinch, scaling it by the change of their distance (per axis when
 * the item asks for x and y scales) and turning it by the change of their angle.
 */
public class EditorHost {
    // Finger distances below this many pixels are taken as this, so near-touching fingers do not
    // make the scale jump.
    private static final float MIN_SPAN = 30f;

    public interface Listener {
        Object findItemAt(EditorOperation operation);

        void populateTouchInfo(Object item, TouchPoint touchPoint);

        boolean dispatchTouch(Object item, TouchPoint touchPoint, EditorOperation operation);

        void onItemSelected(Object item, EditorOperation operation);
    }

    /**
     * The first finger in view pixels from the top-left corner. Flags: 1 for a one-finger move, 2
     * for a pinch.
     */
    public static class EditorOperation {
        private float x;
        private float y;
        private int flags;

        public void copyFrom(EditorOperation other) {
            x = other.x;
            y = other.y;
            flags = other.flags;
        }

        public float getX() {
            return x;
        }

        public float getY() {
            return y;
        }

        public int getFlags() {
            return flags;
        }
    }

    /**
     * An item's placement: position in pixels from the view centre, scales and rotation in
     * radians, with flags saying which of uniform scale, x/y scales and rotation a pinch changes.
     */
    public static class TouchPoint {
        private float x;
        private float y;
        private float scale;
        private float scaleX;
        private float scaleY;
        private float rotation;
        private boolean useScale;
        private boolean useScaleXY;
        private boolean useRotation;

        public void setInfo(float x, float y, boolean useScale, float scale, boolean useScaleXY, float scaleX,
                            float scaleY, boolean useRotation, float rotation) {
            this.x = x;
            this.y = y;
            this.useScale = useScale;
            this.scale = scale;
            this.useScaleXY = useScaleXY;
            this.scaleX = scaleX;
            this.scaleY = scaleY;
            this.useRotation = useRotation;
            this.rotation = rotation;
        }

        public float getX() {
            return x;
        }

        public float getY() {
            return y;
        }

        public float getScale() {
            return scale;
        }

        public float getScaleX() {
            return scaleX;
        }

        public float getScaleY() {
            return scaleY;
        }

        public float getRotation() {
            return rotation;
        }
    }

    private final Listener listener;
    private final EditorOperation operation = new EditorOperation();
    private final TouchPoint start = new TouchPoint();
    private final TouchPoint current = new TouchPoint();
    private final float[] px = new float[2];
    private final float[] py = new float[2];
    private Object item;
    private int pointers;
    private float startX;
    private float startY;
    private float startSpan;
    private float startSpanX;
    private float startSpanY;
    private float startAngle;

    public EditorHost(Listener listener) {
        this.listener = listener;
    }

    public boolean onTouch(MotionEvent event) {
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            collect(event, -1);
            setOperation(1);
            item = listener.findItemAt(operation);
            if (item != null) {
                listener.onItemSelected(item, operation);
                begin(event, -1);
            }
        } else if (item != null) {
            if (action == MotionEvent.ACTION_POINTER_DOWN) {
                begin(event, -1);
            } else if (action == MotionEvent.ACTION_POINTER_UP) {
                // The remaining finger carries on the drag from where the item now is.
                begin(event, event.getActionIndex());
            } else if (action == MotionEvent.ACTION_MOVE) {
                move(event);
            } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                item = null;
            }
        }
        return true;
    }

    // Up to two finger positions into px/py, leaving out the finger being lifted; returns how many.
    private int collect(MotionEvent event, int lifted) {
        int n = 0;
        for (int i = 0; i < event.getPointerCount() && n < 2; i++) {
            if (i != lifted) {
                px[n] = event.getX(i);
                py[n] = event.getY(i);
                n++;
            }
        }
        return n;
    }

    private void setOperation(int flags) {
        operation.x = px[0];
        operation.y = py[0];
        operation.flags = flags;
    }

    // Takes the item's placement and the fingers now as the start of the gesture.
    private void begin(MotionEvent event, int lifted) {
        pointers = collect(event, lifted);
        listener.populateTouchInfo(item, start);
        startX = px[0];
        startY = py[0];
        startSpan = span(px[1] - px[0], py[1] - py[0]);
        startSpanX = Math.max(Math.abs(px[1] - px[0]), MIN_SPAN);
        startSpanY = Math.max(Math.abs(py[1] - py[0]), MIN_SPAN);
        startAngle = (float) Math.atan2(py[1] - py[0], px[1] - px[0]);
    }

    private void move(MotionEvent event) {
        TouchPoint s = start;
        if (collect(event, -1) < 2 || pointers < 2) {
            setOperation(1);
            current.setInfo(s.x + px[0] - startX, s.y + py[0] - startY, s.useScale, s.scale, s.useScaleXY, s.scaleX,
                    s.scaleY, s.useRotation, s.rotation);
        } else {
            setOperation(2);
            float spanX = Math.max(Math.abs(px[1] - px[0]), MIN_SPAN);
            float spanY = Math.max(Math.abs(py[1] - py[0]), MIN_SPAN);
            float ratio = span(px[1] - px[0], py[1] - py[0]) / startSpan;
            float turn = (float) Math.atan2(py[1] - py[0], px[1] - px[0]) - startAngle;
            current.setInfo(s.x, s.y, s.useScale, s.useScale ? s.scale * ratio : s.scale, s.useScaleXY,
                    s.useScaleXY ? s.scaleX * spanX / startSpanX : s.scaleX,
                    s.useScaleXY ? s.scaleY * spanY / startSpanY : s.scaleY,
                    s.useRotation, s.useRotation ? s.rotation + turn : s.rotation);
        }
        listener.dispatchTouch(item, current, operation);
    }

    private static float span(float dx, float dy) {
        return Math.max((float) Math.hypot(dx, dy), MIN_SPAN);
    }
}
