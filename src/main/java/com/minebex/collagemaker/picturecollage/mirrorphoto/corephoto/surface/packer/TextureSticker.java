/*
 * Base for stickers whose pixels occupy a sub-rectangle of a shared atlas rather than a texture of
 * their own. A packer calls getBounds to size the sticker, then uploadBitmap with the chosen atlas
 * position. That call copies the bitmap, records the offset and size and recycles the bitmap.
 * uploadUniforms turns the offset and size into atlas fractions that the subclass fragment shaders
 * use to sample their own region. setColor holds the background colour drawn where the sticker
 * texel is transparent.
 */
package com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.surface.packer;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.opengl.GLES20;
import android.opengl.GLUtils;
import android.util.Log;

import com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.surface.overlay.GlOverlay;
import com.minebex.collagemaker.picturecollage.util.MediaUtils;

public class TextureSticker extends GlOverlay {

    protected float alpha;
    protected Bitmap bitmap;
    protected float blue;
    protected float green;
    /**
     * Atlas dimensions in texels, used to turn pixel offsets and sizes into 0..1 texture
     * coordinates.
     */
    protected int tileHeight;
    protected int tileWidth;
    /**
     * Pixel position of this sticker's top-left corner inside the atlas.
     */
    protected float offsetX2;
    protected float offsetY2;
    protected float red;

    public TextureSticker(String path, int viewWidth, int viewHeight, int textureUnit, int tileWidth, int tileHeight) {
        super(path, viewWidth, viewHeight, textureUnit);
        this.tileWidth = tileWidth;
        this.tileHeight = tileHeight;
    }

    @Override
    protected void uploadUniforms() {
        super.uploadUniforms();
        // Example with a 1024 atlas and a 200x100 sticker at (300,0): sX is about 0.293, sY is 0,
        // fW about 0.195 and fH about 0.098.
        GLES20.glUniform1f(GLES20.glGetUniformLocation(this.program, "sX"), this.offsetX2 / ((float) this.tileWidth));
        GLES20.glUniform1f(GLES20.glGetUniformLocation(this.program, "sY"), this.offsetY2 / ((float) this.tileHeight));
        GLES20.glUniform1f(GLES20.glGetUniformLocation(this.program, "fW"), ((float) this.width) / ((float) this.tileWidth));
        GLES20.glUniform1f(GLES20.glGetUniformLocation(this.program, "fH"), ((float) this.height) / ((float) this.tileHeight));
        GLES20.glUniform4f(GLES20.glGetUniformLocation(this.program, "bgColor"), this.red, this.green, this.blue, this.alpha);
    }

    /**
     * Left empty because the atlas texture belongs to the packer, which deletes it in resize.
     */
    @Override
    public void deleteTextures() {
    }

    /**
     * Returning null here makes the packers skip the sticker; subclasses create the bitmap and
     * report its size.
     */
    public Rect getBounds() {
        return null;
    }

    @Override
    public void loadTexture() {
    }

    /**
     * Does nothing when bitmap is null. A second call needs a fresh bitmap from getBounds, because
     * the bitmap is recycled below.
     */
    public void uploadBitmap(int textureId, int startX, int startY) {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("startX:");
        stringBuilder.append(startX);
        stringBuilder.append("  startY:");
        stringBuilder.append(startY);
        MediaUtils.logWarning("SubOverlay", stringBuilder.toString());
        if (this.bitmap != null) {
            // Binds the packer's texture on this sticker's own slot, so the caller must pass the
            // same atlas texture that the shader samples.
            GLES20.glActiveTexture(this.textureSlot + GLES20.GL_TEXTURE0);
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureId);
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_NEAREST);
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_NEAREST);
            GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
            GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
            this.width = this.bitmap.getWidth();
            this.height = this.bitmap.getHeight();
            // ALPHA_8 rows are one byte per texel and may not be 4-byte aligned, so unpack
            // alignment drops to 1 for the copy and then returns to the GL default of 4. Target
            // 3553 is GL_TEXTURE_2D.
            if (this.bitmap.getConfig() == Bitmap.Config.ALPHA_8) {
                GLES20.glPixelStorei(GLES20.GL_UNPACK_ALIGNMENT, 1);
                GLUtils.texSubImage2D(3553, 0, startX, startY, this.bitmap);
                GLES20.glPixelStorei(GLES20.GL_UNPACK_ALIGNMENT, 4);
            } else {
                GLUtils.texSubImage2D(3553, 0, startX, startY, this.bitmap);
            }
            int glGetError = GLES20.glGetError();
            // A GL error is only logged with a stack trace; the offsets and scale below are still
            // applied.
            if (glGetError != 0) {
                StringBuilder stringBuilder2 = new StringBuilder();
                stringBuilder2.append("load: texSubImage2D() ");
                stringBuilder2.append(glGetError);
                Log.e("SubOverlay", stringBuilder2.toString());
                new Throwable().printStackTrace();
            }
            this.offsetX2 = (float) startX;
            this.offsetY2 = (float) startY;
            // Sticker size as a fraction of the view, for example 540/1080 gives 0.5.
            this.scaleX = ((float) this.width) / ((float) this.viewWidth);
            this.scaleY = ((float) this.height) / ((float) this.viewHeight);
            this.bitmap.recycle();
            layout();
        }
    }

    public void setColor(int color) {
        // Splits an ARGB int into bytes and divides by 256, so 255 maps to about 0.996 rather than
        // 1.0. For example, 0x80FF0000 gives red about 0.996 and alpha 0.5.
        this.blue = (float) (color & 255);
        this.green = (float) ((color >> 8) & 255);
        this.red = (float) ((color >> 16) & 255);
        this.alpha = (float) ((color >> 24) & 255);
        this.blue /= 256.0f;
        this.green /= 256.0f;
        this.red /= 256.0f;
        this.alpha /= 256.0f;
    }
}
