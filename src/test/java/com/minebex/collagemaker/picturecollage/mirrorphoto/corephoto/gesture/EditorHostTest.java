/*
 * Drives EditorHost with synthetic MotionEvents and a Listener stub that stands in for one
 * editable item. The stub reports the item's position, scale, per-axis scales and rotation through
 * populateTouchInfo, and dispatchTouch writes the host's result back into the same fields. Each
 * gesture therefore starts where the last one left the item. The tests trace a drag, a uniform
 * pinch, a rotation, a return to dragging after a finger lifts, and a per-axis pinch, checking the
 * operation flags and the TouchPoint last dispatched.
 */
package com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.gesture;

import static org.junit.Assert.assertEquals;

import android.view.MotionEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EditorHostTest {
    /**
     * Returned for every hit test, so every touch lands on this one item.
     */
    private final Object item = new Object();
    private EditorHost.TouchPoint received;
    private int flags;
    private float downX;
    // Where the item is, and which of scale, x/y scales and rotation a pinch may change.
    private float x = 10, y = 20, scale = 1, scaleX = 1, scaleY = 1, rotation = 0;
    /**
     * Chooses which scaling populateTouchInfo enables: uniform scale when false, separate x and y
     * scales when true; rotation is always enabled.
     */
    private boolean xyMode;

    private final EditorHost host = new EditorHost(new EditorHost.Listener() {
        public Object findItemAt(EditorHost.EditorOperation operation) {
            downX = operation.getX();
            return item;
        }

        public void populateTouchInfo(Object o, EditorHost.TouchPoint point) {
            point.setInfo(x, y, !xyMode, scale, xyMode, scaleX, scaleY, true, rotation);
        }

        public boolean dispatchTouch(Object o, EditorHost.TouchPoint point, EditorHost.EditorOperation operation) {
            received = point;
            flags = operation.getFlags();
            x = point.getX();
            y = point.getY();
            scale = point.getScale();
            scaleX = point.getScaleX();
            scaleY = point.getScaleY();
            rotation = point.getRotation();
            return true;
        }

        public void onItemSelected(Object o, EditorHost.EditorOperation operation) {
        }
    });

    /**
     * Builds one event from x,y pairs and gives pointer i the id i; the halving drops a trailing
     * odd value.
     */
    private void touch(int action, float... xy) {
        int n = xy.length / 2;
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[n];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[n];
        for (int i = 0; i < n; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
        }
        host.onTouch(MotionEvent.obtain(0, 0, action, n, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0));
    }

    @Test
    public void dragMovesAndPinchScalesAndTurnsTheItem() {
        touch(MotionEvent.ACTION_DOWN, 100, 100);
        touch(MotionEvent.ACTION_MOVE, 130, 140);
        assertEquals(100, downX, 0);
        assertEquals(1, flags);
        // 10 + (130 - 100) = 40 and 20 + (140 - 100) = 60: the finger's offset is added to the
        // item's starting place.
        assertEquals(40, received.getX(), 1e-3);
        assertEquals(60, received.getY(), 1e-3);

        // Second finger 100 px to the right, then 200 px: twice the scale, position kept.
        touch(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 130, 140, 230, 140);
        touch(MotionEvent.ACTION_MOVE, 130, 140, 330, 140);
        assertEquals(2, flags);
        assertEquals(2, received.getScale(), 1e-3);
        assertEquals(40, received.getX(), 1e-3);
        // The second finger swung a quarter turn clockwise round the first.
        touch(MotionEvent.ACTION_MOVE, 130, 140, 130, 340);
        assertEquals(Math.PI / 2, received.getRotation(), 1e-3);

        // Lifting the second finger goes back to dragging from where the item is.
        touch(MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 130, 140, 130, 340);
        touch(MotionEvent.ACTION_MOVE, 140, 140);
        assertEquals(1, flags);
        // 40 + (140 - 130) = 50; the scale of 2 survives because populateTouchInfo feeds the
        // stored value back into the new drag.
        assertEquals(50, received.getX(), 1e-3);
        assertEquals(2, received.getScale(), 1e-3);
    }

    @Test
    public void pinchInXyModeScalesEachAxisByItsOwnSpan() {
        xyMode = true;
        touch(MotionEvent.ACTION_DOWN, 100, 100);
        touch(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 100, 100, 200, 200);
        touch(MotionEvent.ACTION_MOVE, 100, 100, 400, 150);
        // The spans go from 100 by 100 to 300 by 50, so scaleX = 300 / 100 = 3 and scaleY = 50 /
        // 100 = 0.5, while the disabled uniform scale stays 1.
        assertEquals(3, received.getScaleX(), 1e-3);
        assertEquals(0.5, received.getScaleY(), 1e-3);
        assertEquals(1, received.getScale(), 1e-3);
    }
}
