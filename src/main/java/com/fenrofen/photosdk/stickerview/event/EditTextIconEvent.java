package com.fenrofen.photosdk.stickerview.event;

import android.view.MotionEvent;

import com.fenrofen.photosdk.stickerview.StickerView;

/**
 * En ACTION -- UP
 * call (@link com.fenrofen.photosdk.stickerview.StickerView - editTextSticker())
 * para editar la pegatina de texto
 **/
public class EditTextIconEvent implements StickerIconEvent {

    /**
     * Down and move do nothing; the text editor opens once per tap, on release.
     */
    @Override
    public void onActionDown(StickerView stickerView, MotionEvent event) {
    }

    @Override
    public void onActionMove(StickerView stickerView, MotionEvent event) {
    }

    @Override
    public void onActionUp(StickerView stickerView, MotionEvent event) {
        stickerView.editTextSticker();
    }
}
