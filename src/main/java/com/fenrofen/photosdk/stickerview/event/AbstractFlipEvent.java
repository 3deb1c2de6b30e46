package com.fenrofen.photosdk.stickerview.event;

import android.view.MotionEvent;

import com.fenrofen.photosdk.stickerview.StickerView;

/**
 * En ACTION -- UP voltea la pegatina actual en la direccion que indica la subclase.
 **/
public abstract class AbstractFlipEvent implements StickerIconEvent {

    /**
     * Down and move are ignored, so a whole tap on the icon flips the sticker once, on release.
     */
    @Override
    public void onActionDown(StickerView stickerView, MotionEvent event) {
    }

    @Override
    public void onActionMove(StickerView stickerView, MotionEvent event) {
    }

    @Override
    public void onActionUp(StickerView stickerView, MotionEvent event) {
        stickerView.flipCurrentSticker(getFlipDirection());
    }

    /**
     * Passed unchanged to flipCurrentSticker; subclasses return a fixed 1, 2 or 3.
     */
    protected abstract int getFlipDirection();
}
