package com.fenrofen.photosdk.stickerview.event;

import android.view.MotionEvent;

import com.fenrofen.photosdk.stickerview.StickerView;

/**
 * On ACTION -- UP
 * call (@link com.fenrofen.photosdk.stickerview.StickerView - alignHorizontally ())
 * <p>
 * para alinear horizontalmente la pegatina actual en el
 * StickerView **/
public class AlignHorizontallyEvent implements StickerIconEvent {

    /**
     * Down and move do nothing; the alignment runs once per tap, when the finger lifts.
     */
    @Override
    public void onActionDown(StickerView stickerView, MotionEvent event) {
    }

    @Override
    public void onActionMove(StickerView stickerView, MotionEvent event) {
    }

    @Override
    public void onActionUp(StickerView stickerView, MotionEvent event) {
        stickerView.alignHorizontally();
    }
}
