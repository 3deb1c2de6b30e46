package com.fenrofen.photosdk.stickerview;

import android.graphics.drawable.Drawable;
import android.view.MotionEvent;

import com.fenrofen.photosdk.stickerview.event.StickerIconEvent;

/**
 * A handle drawn on one corner of the selected sticker; touches on it go to its event.
 */
public class BitmapStickerIcon extends DrawableSticker implements StickerIconEvent {
    public static final int LEFT_TOP = 0;
    public static final int RIGHT_TOP = 1;
    public static final int LEFT_BOTTOM = 2;
    public static final int RIGHT_BOTTOM = 3;

    private final int position;
    private final StickerIconEvent iconEvent;

    public BitmapStickerIcon(Drawable drawable, int position, StickerIconEvent iconEvent) {
        super(drawable);
        this.position = position;
        this.iconEvent = iconEvent;
    }

    /**
     * Centres the icon on its corner of the given corners (as Sticker.getMappedCorners gives them).
     */
    void placeOn(float[] corners) {
        getMatrix().setTranslate(corners[position * 2] - getWidth() / 2f, corners[position * 2 + 1] - getHeight() / 2f);
    }

    @Override
    public void onActionDown(StickerView stickerView, MotionEvent event) {
        iconEvent.onActionDown(stickerView, event);
    }

    @Override
    public void onActionMove(StickerView stickerView, MotionEvent event) {
        iconEvent.onActionMove(stickerView, event);
    }

    @Override
    public void onActionUp(StickerView stickerView, MotionEvent event) {
        iconEvent.onActionUp(stickerView, event);
    }
}
