/*
 * Shows one bitmap as a GL texture whose id it keeps, so each new bitmap, or null, first frees the
 * old texture; size, fit and placement are redone on every change.
 */
package com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.surface.overlay;

import android.graphics.Bitmap;
import android.opengl.GLES20;

import com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.support.ImageHelper;
import com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.surface.gl.SurfaceUtils;

public class BitmapOverlay extends GlOverlay {

    private int textureId;

    public BitmapOverlay(String path, int viewWidth, int viewHeight, int textureUnit) {
        super(path, 0, viewWidth, viewHeight, textureUnit, 1);
    }

    /**
     * Takes ownership of b, which is recycled once uploaded. With null, only the old texture is
     * freed, and width and height keep their last values.
     */
    public void setBitmap(Bitmap b) {
        if (textureId != 0) {
            GLES20.glDeleteTextures(1, new int[]{textureId}, 0);
            textureId = 0;
        }
        if (b != null) {
            width = b.getWidth();
            height = b.getHeight();
            textureId = SurfaceUtils.loadTexture(GLES20.GL_TEXTURE0 + textureSlot, b);
            b.recycle();
        }
        updateScale();
        layout();
    }

    @Override
    public void loadTexture() {
        Bitmap bitmap = !"".equals(path) ? ImageHelper.loadScaledBitmap(path, (int) viewWidth, (int) viewHeight) : null;
        setBitmap(bitmap);
    }
}
