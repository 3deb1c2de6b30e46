package com.minebex.collagemaker.picturecollage.classes;

import android.graphics.Point;

/**
 * Implemented by the activity that hosts a GridImagesView; the view casts its context to it.
 */
public interface OnGridImagesViewListener {
    /** An empty cell was tapped. */
    void onRequestImage(int imageNumber);

    /** A filled cell was tapped at the given point. */
    void onRequestPopupMenu(int imageNumber, Point point);

    void onSelectedSticker(StickerImageView stickerImageView);
}
