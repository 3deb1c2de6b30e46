/*
 * Packs image stickers into one RGBA atlas texture owned by the packer, adding each sticker to the
 * overlay list only once it has a place.
 */
package com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.surface.image;

import android.content.Context;
import android.graphics.Rect;
import android.opengl.GLES20;

import com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.surface.packer.StickerPacker;

public class ImageStickerPacker extends StickerPacker {

    public ImageStickerPacker(int textureUnit, Context context) {
        super(textureUnit, context);
        // Matches the colour bitmaps of image stickers.
        this.pixelFormat = GLES20.GL_RGBA;
    }

    /**
     * place writes the chosen atlas position into bounds.left and bounds.top. If the atlas has no
     * room, layoutAll repacks every existing overlay from the origin and placement is tried once
     * more. A sticker that still does not fit is dropped without notice.
     */
    public void addImage(String path) {
        ImageSticker imageSticker = new ImageSticker(path, this.canvasWidth, this.canvasHeight, this.textureUnit, this.maxX, this.maxY);
        Rect bounds = imageSticker.getBounds();
        if (bounds != null) {
            if (place(bounds)) {
                imageSticker.uploadBitmap(this.textureId, bounds.left, bounds.top);
                this.overlays.add(imageSticker);
            } else {
                layoutAll();
                if (place(bounds)) {
                    imageSticker.uploadBitmap(this.textureId, bounds.left, bounds.top);
                    this.overlays.add(imageSticker);
                }
            }
        }
    }
}
