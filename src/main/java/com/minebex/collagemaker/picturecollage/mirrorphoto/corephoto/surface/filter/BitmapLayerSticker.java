/*
 * Shows a bitmap loaded from a file or an asset as a textured layer with rotation turned off, and
 * keeps a background color and border width for callers to read back. loadTexture decodes the
 * image, takes its pixel size as the layer size, uploads it and then recomputes scale and layout.
 */
package com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.surface.filter;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.opengl.GLES20;
import com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.support.ImageHelper;
import com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.surface.gl.SurfaceUtils;
import com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.surface.overlay.GlOverlay;

public class BitmapLayerSticker extends GlOverlay {
    private int borderWidth;
    private int backgroundColor;

    public BitmapLayerSticker(String path, int flipMode, int viewWidth, int viewHeight) {
        super(path, 0, flipMode, viewWidth, viewHeight, 1);
        backgroundColor = Color.GRAY;
        rotateEnabled = false;
    }
    public int getBackgroundColor() {
        return backgroundColor;
    }
    public int getBorderWidth() {
        return borderWidth;
    }
    public boolean hasImage() {
        // An empty path still counts as having an image; only null does not.
        return path != null;
    }
    public void setBackgroundColor(int color) {
        backgroundColor = color;
    }
    public void setBorderWidth(int width) {
        borderWidth = width;
    }

    @Override
    public void loadTexture() {
        if (path != null && !"".equals(path)) {
            Bitmap bmp = null;
            // Source type 0 decodes a file scaled against half the view size, and type 1 reads a
            // cached asset. Any other type leaves the bitmap null, so no texture is uploaded but
            // scale and layout still run.
            switch (sourceType) {
                case 0:
                    int shortEdge = (int) viewWidth / 2;
                    int longEdge = (int) viewHeight / 2;
                    bmp = ImageHelper.loadScaledBitmap(path, shortEdge, longEdge);
                    break;
                case 1:
                    bmp = ImageHelper.getCachedInstance().loadAssetBitmap(path);
                    break;
            }
            if (bmp != null) {
                width = bmp.getWidth();
                height = bmp.getHeight();
                SurfaceUtils.loadTexture(textureSlot + GLES20.GL_TEXTURE0, bmp);
                // The bitmap is recycled right after the upload, so it must not be used
                // afterwards.
                bmp.recycle();
            }
        }
        updateScale();
        layout();
    }
}
