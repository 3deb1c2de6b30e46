/*
 * Delete handler for a sticker icon. Only releasing the touch does anything: it removes the
 * sticker the view holds as current. Pressing and dragging the icon are ignored.
 */
package com.fenrofen.photosdk.stickerview.event;

import android.view.MotionEvent;

import com.fenrofen.photosdk.stickerview.StickerView;

/**
 En ACTION -- UP
 call (@link com.fenrofen.photosdk.stickerview.StickerView - removeCurrentSticker ())
 **/
public class DeleteIconEvent implements StickerIconEvent {

    @Override
    public void onActionDown(StickerView stickerView, MotionEvent event) {

    }

    @Override
    public void onActionMove(StickerView stickerView, MotionEvent event) {

    }

    @Override
    public void onActionUp(StickerView stickerView, MotionEvent event) {
        stickerView.removeCurrentSticker();
    }
}
