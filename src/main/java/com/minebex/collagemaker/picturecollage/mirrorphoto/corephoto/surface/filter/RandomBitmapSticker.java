/*
 * Places a loaded bitmap as a sticker at a random spot with a slight random tilt, sized to a third
 * of the view width. loadTexture decodes and uploads the bitmap, sets width and height from it and
 * runs updateScale and layout. fitStretch picks the placement once and keeps it on later calls.
 */
package com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.surface.filter;

import android.graphics.Bitmap;
import android.opengl.GLES20;
import com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.support.ImageHelper;
import com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.surface.gl.SurfaceUtils;
import com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.surface.overlay.TransformOverlay;

public class RandomBitmapSticker extends TransformOverlay {
    private boolean initialized;

    public RandomBitmapSticker(String path, int flipMode, int viewWidth, int viewHeight) {
        super(path, 0, flipMode, viewWidth, viewHeight, 2);
    }

    /**
     * fit stretch and random rotation and offset
     */
    @Override
    protected void fitStretch() {
        if (!initialized) {
            scaleX = width / viewWidth;
            scaleY = height / viewHeight;
            // set width to one third of view width
            userScaleX = viewWidth / 3	/ width;
            userScaleY = userScaleX;
            rotation = (float) (Math.random() * 0.25 - 0.125);
            // Offsets are drawn from [-0.8, 0.8) times half the view size, so for a width of 900
            // the center lands within ±360 of the origin. Rotation falls in [-0.125, 0.125).
            positionX= (float) ((Math.random()*1.6-0.8) * viewWidth / 2);
            positionY= (float) ((Math.random()*1.6-0.8) * viewHeight / 2);
            initialized = true;
        }
    }

    @Override
    public void loadTexture() {
        if (path != null && !"".equals(path)) {
            Bitmap bmp = null;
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
                bmp.recycle();
            }
        }
        updateScale();
        layout();
    }
}
