/*
 * Keeps a list of stickers and one atlas texture that they all sample from. resize must run first,
 * because it sets the atlas and canvas sizes and creates the texture. After that, each added
 * sticker reserves a rectangle through place and uploads its pixels there. When space runs out,
 * layoutAll clears the cursor and re-places and re-uploads every overlay in list order. Hit
 * testing walks the list in reverse and uses coordinates centred on the canvas.
 */
package com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.surface.packer;

import android.content.Context;
import android.graphics.Rect;
import android.opengl.GLES20;

import com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.gesture.EditorHost.EditorOperation;
import com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.surface.gl.SurfaceUtils;
import com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.surface.overlay.GlOverlay;
import com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.surface.overlay.TransformableItem;
import com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.surface.text.TextSticker2;

import java.util.ArrayList;
import java.util.List;

public class StickerPacker {

    protected int canvasHeight;
    protected int canvasWidth;
    /**
     * Packing cursor: cursorX is the next free x in the current row and cursorY is the top of that
     * row.
     */
    protected int cursorX;
    protected int cursorY;
    /**
     * Atlas width and height in texels, set by resize.
     */
    protected int maxX;
    protected int maxY;
    protected int pixelFormat;
    /**
     * Height of the tallest rectangle in the current row, which is the offset the next row starts
     * below.
     */
    protected int rowHeight;
    protected int textureId;
    protected int textureUnit;
    protected Context context;
    protected List overlays;

    public StickerPacker(int textureUnit, Context context) {
        this.textureUnit = textureUnit;
        this.context = context;
        this.overlays = new ArrayList();
    }

    /* Row-based packing: puts the rect next to the last one in the current row, or starts a new row below it. */
    protected boolean place(Rect rect) {
        // Example with a 1024x1024 atlas and an empty cursor: placing 300x200 gives (0,0), cursorX
        // 300 and rowHeight 200. Placing 800x100 next needs 800 while only 724 remains, so it
        // opens a row at (0,200); cursorX becomes 800, cursorY 200 and rowHeight 100.
        int width = rect.width();
        int height = rect.height();
        if (this.maxX - this.cursorX >= width) {
            if (this.maxY - this.cursorY < height) {
                return false;
            }
            rect.left = this.cursorX;
            rect.top = this.cursorY;
            this.cursorX += width;
            int maxHeight = this.rowHeight;
            if (height > maxHeight) {
                maxHeight = height;
            }
            this.rowHeight = maxHeight;
        } else if (0 + this.maxX < width || this.maxY - this.cursorY < this.rowHeight + height) {
            return false;
        } else {
            rect.left = 0;
            rect.top = this.cursorY + this.rowHeight;
            this.cursorX = width;
            this.cursorY += this.rowHeight;
            this.rowHeight = height;
        }
        return true;
    }

    public void releaseAll() {
        // Calls draw2 on every overlay in insertion order.
        for (TransformableItem transformableItem : (List<TransformableItem>) this.overlays) {
            transformableItem.draw2();
        }
    }

    public TransformableItem findOverlayAt(EditorOperation editorOperation) {
        if (this.overlays == null) {
            return null;
        }
        // Walks from the last added overlay to the first, so the most recently added hit wins. The
        // touch point is shifted so that the canvas centre becomes (0,0).
        for (int size = this.overlays.size() - 1; size >= 0; size--) {
            TransformableItem transformableItem = (TransformableItem) this.overlays.get(size);
            if (transformableItem.contains2((editorOperation.getX() - (this.canvasWidth / 2)), (editorOperation.getY() - (this.canvasHeight / 2)))) {
                return transformableItem;
            }
        }
        return null;
    }

    public void resetItems() {
        // Every overlay must be a GlOverlay, or this cast throws.
        for (TransformableItem transformableItem : (List<TransformableItem>) this.overlays) {
            ((GlOverlay) transformableItem).initBuffers();
        }
    }

    public void resize(int width, int height, int textureSize) {
        // Half the given size is used for the atlas unless it is smaller than the canvas.
        int size = textureSize / 2;
        if (size < width || size < height) {
            size = textureSize;
        }
        this.maxX = size;
        this.maxY = size;
        this.canvasWidth = width;
        this.canvasHeight = height;
        int oldTextureId = this.textureId;
        if (oldTextureId != 0) {
            // Deleting the old atlas discards every uploaded sticker's pixels. resize does not
            // re-upload them; layoutAll does.
            GLES20.glDeleteTextures(1, new int[]{oldTextureId}, 0);
        }
        // Selects the packer's own texture unit.
        GLES20.glActiveTexture(this.textureUnit + GLES20.GL_TEXTURE0);
        this.textureId = SurfaceUtils.createEmptyTexture(this.maxX, this.maxY, this.pixelFormat);
        this.cursorY = 0;
        this.cursorX = 0;
    }

    /**
     * Re-fetches each overlay's bounds, which reloads or re-renders its bitmap, because
     * uploadBitmap recycles the bitmap after copying it. Overlays that no longer fit stay in the
     * list but get no new pixels. Every overlay must be a TextureSticker.
     */
    public void layoutAll() {
        this.cursorY = 0;
        this.cursorX = 0;
        this.rowHeight = 0;
        for (TransformableItem transformableItem : (List<TransformableItem>) this.overlays) {
            TextureSticker textureSticker = (TextureSticker) transformableItem;
            Rect bounds = textureSticker.getBounds();
            if (bounds != null) {
                transformableItem.setViewHeight(this.canvasHeight);
                transformableItem.setViewWidth(this.canvasWidth);
                if (place(bounds)) {
                    textureSticker.uploadBitmap(this.textureId, bounds.left, bounds.top);
                }
            }
        }
    }

    /**
     * When place fails, the atlas is repacked, but this sticker is placed again only if it is
     * already in overlays.
     */
    public void layoutItem(TextSticker2 textSticker2) {
        Rect bounds = textSticker2.getBounds();
        if (bounds != null) {
            if (place(bounds)) {
                textSticker2.uploadBitmap(this.textureId, bounds.left, bounds.top);
            } else {
                layoutAll();
            }
        }
    }

    /**
     * The atlas space the overlay used is not freed until the next layoutAll.
     */
    public void remove(TransformableItem transformableItem) {
        this.overlays.remove(transformableItem);
    }
}
