/*
 * Packs text stickers into a one-byte-per-texel alpha atlas, using the font at the preferred index
 * among those listed in the assets' fonts directory.
 */
package com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.surface.text;

import android.content.Context;
import android.graphics.Rect;
import android.opengl.GLES20;

import com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.support.PreferenceStore;
import com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.surface.packer.StickerPacker;

import java.io.IOException;

public class TextStickerPacker extends StickerPacker {

    protected String[] fontNames;

    public TextStickerPacker(int textureUnit, Context context) {
        super(textureUnit, context);
        // One byte per texel, matching the ALPHA_8 bitmaps of TextSticker2.
        this.pixelFormat = GLES20.GL_ALPHA;
        try {
            this.fontNames = context.getAssets().list("fonts");
        } catch (IOException e) {
            // With an empty font list, addText never creates a sticker.
            this.fontNames = new String[0];
            e.printStackTrace();
        }
    }

    public void addText(String text) {
        // An index outside the font list makes the call do nothing. Placement follows the same
        // place, repack and retry-once steps as image stickers, and text that still does not fit
        // is dropped.
        int fontIndex = PreferenceStore.getInstance().getInt("PREF_DEFAULT_FONT_INDEX", 0);
        if (fontIndex < this.fontNames.length) {
            String fontName = this.fontNames[fontIndex];
            TextSticker2 textSticker2 = new TextSticker2(this.context, text, fontName, this.textureUnit, this.canvasWidth, this.canvasHeight, this.maxX, this.maxY);
            Rect bounds = textSticker2.getBounds();
            if (bounds != null) {
                if (place(bounds)) {
                    textSticker2.uploadBitmap(this.textureId, bounds.left, bounds.top);
                    this.overlays.add(textSticker2);
                } else {
                    layoutAll();
                    if (place(bounds)) {
                        textSticker2.uploadBitmap(this.textureId, bounds.left, bounds.top);
                        this.overlays.add(textSticker2);
                    }
                }
            }
        }
    }
}
