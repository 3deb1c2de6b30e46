/*
 * Drag handler for the zoom icon. Each move event goes to the view, which resizes and rotates the
 * current sticker. On release, an attached operation listener is told the zoom finished.
 */
package com.fenrofen.photosdk.stickerview.event;

import android.view.MotionEvent;

import com.fenrofen.photosdk.stickerview.StickerView;

/**
 * ACTION -- MOVE
 * call (@link com.fenrofen.photosdk.stickerview.StickerView -> zoomAndRotateCurrentSticker(event))
 * por cambiar el tamaño y girar
 * pegatina **/
public class ZoomIconEvent implements StickerIconEvent {

    @Override
    public void onActionDown(StickerView stickerView, MotionEvent event) {
    }

    @Override
    public void onActionMove(StickerView stickerView, MotionEvent event) {
        stickerView.zoomAndRotateCurrentSticker(event);
    }

    @Override
    public void onActionUp(StickerView stickerView, MotionEvent event) {
        // The listener is optional, so it is checked for null before the finished zoom is
        // reported.
        if (stickerView.getOnStickerOperationListener() != null) {
            stickerView.getOnStickerOperationListener().onStickerZoomFinished(stickerView.getCurrentSticker());
        }
    }
}
