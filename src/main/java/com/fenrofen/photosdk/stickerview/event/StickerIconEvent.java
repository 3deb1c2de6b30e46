/*
 * Callback contract for a sticker icon, with one method per touch phase, each given the
 * StickerView and raw MotionEvent.
 */
package com.fenrofen.photosdk.stickerview.event;

import android.view.MotionEvent;

import com.fenrofen.photosdk.stickerview.StickerView;

/**
 define los eventos de un StickerIcon **/
public interface StickerIconEvent {
    void onActionDown(StickerView stickerView, MotionEvent event);

    void onActionMove(StickerView stickerView, MotionEvent event);

    void onActionUp(StickerView stickerView, MotionEvent event);
}
