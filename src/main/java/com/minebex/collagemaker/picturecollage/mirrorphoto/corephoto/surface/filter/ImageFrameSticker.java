/*
 * Holds an image frame layer that is scaled to cover the whole view plus a 10 pixel margin while
 * keeping the image's aspect ratio. updateScale overwrites width and height with the covering size
 * and sets scaleX and scaleY relative to the view. finishLoading runs a layout marked as the first
 * one.
 */
package com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.surface.filter;

import android.graphics.Color;
import com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.surface.overlay.GlOverlay;

public class ImageFrameSticker extends GlOverlay {
    private int borderWidth;
    private int backgroundColor;

    public ImageFrameSticker(String imagePath, int flipMode, int viewWidth, int viewHeight) {
        super(imagePath, flipMode, viewWidth, viewHeight);
        backgroundColor = Color.GRAY;
        rotateEnabled = false;
    }
    @Override
    public void setPath(String path) {
        this.path = path;
    }
    public int getBackgroundColor() {
        return backgroundColor;
    }
    public int getBorderWidth() {
        return borderWidth;
    }
    public boolean hasImage() {
        return path != null;
    }
    public void finishLoading() {
        firstLayout = true;
        super.layout();
    }
    public void setBackgroundColor(int color) {
        backgroundColor = color;
    }
    public void setBorderWidth(int width) {
        borderWidth = width;
    }

    @Override
    public void updateScale() {
        // cover the view with a 10px margin
        float w, h;
        if (viewHeight >= viewWidth) {
            // Comparing aspect ratios picks which side to match. For example, a 1000x2000 view
            // with an 800x800 image gives 2 >= 1, so h = 2010 and w = 2010, giving scaleX 2.01 and
            // scaleY 1.005.
            if (viewHeight / viewWidth >= height / width) {
                // fit height
                h = viewHeight + 10;
                w = width * h / height;
            } else {
                //fit width
                w = viewWidth + 10;
                h = height * w / width;
            }
        } else {
            if (viewWidth / viewHeight >= width / height) {
                //fit width
                w = viewWidth + 10;
                h = height * w / width;
            } else {
                // fit height
                h = viewHeight + 10;
                w = width * h / height;
            }
        }
        scaleX = w / viewWidth;
        scaleY = h / viewHeight;
        // Width and height now hold the scaled size, so a second call starts from that size.
        width = w;
        height = h;
    }

    @Override
    public String getPath() {
        return path;
    }
}
