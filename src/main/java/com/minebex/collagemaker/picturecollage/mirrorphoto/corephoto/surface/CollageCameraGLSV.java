/*
 * Renders the live camera preview into each region of a collage layout and captures the regions
 * one at a time. Each frame draws a background across the whole view. Then, for every region, it
 * sets a viewport, crops the preview to the region's aspect ratio through computeLayout, and draws
 * the preview with a rounded-corner frame on top. Each capture before the last reads only the
 * current region, keeps it as a texture on that region's unit and moves on; the last capture reads
 * the whole view and hands it to the listener. A new layout from setOperation restarts at the
 * first region.
 */
package com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.surface;

import android.graphics.Bitmap;
import android.graphics.RectF;
import android.opengl.GLES20;
import android.view.SurfaceHolder;

import com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.support.PreferenceStore;
import com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.surface.blend.Blender;
import com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.surface.shape.Shape;
import com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.surface.overlay.CollageDrawer;
import com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.surface.filter.ColorPatternFilter;
import com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.surface.filter.RoundedCornerPatternFilter;
import com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.surface.gl.SurfaceUtils;
import com.minebex.collagemaker.picturecollage.util.MediaUtils;

import java.util.List;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class CollageCameraGLSV extends CameraGLSV {

    protected ColorPatternFilter backgroundDrawer;
    protected RoundedCornerPatternFilter frameDrawer;
    protected float borderRadius;

    /**
     * Region bitmaps read back by captures, in capture order. They are recycled and the list
     * emptied when the final image is delivered, when the layout changes, or when the surface is
     * destroyed.
     */
    private List bitmaps;

    /**
     * Region the next capture fills; regions below it already hold a captured texture.
     */
    private int currentIndex;
    private int layerIndex;
    private Shape layout;
    /**
     * Texture unit for each region, filled in onSurfaceCreated: six units starting at 2, or eleven
     * starting at 7, depending on how many units the device reports.
     */
    private int[] textureUnits;
    private CollageDrawer collageDrawer;
    private int[] textureIds2;


    protected CollageCameraGLSV() {
        super(null, null);
    }


    /**
     * Rebinds each captured region's texture to its unit. The counter advances only for non-null
     * bitmaps, so entries pair with textureIds2 by position.
     */
    private void bindTextures() {
        int i = 0;

        for (Bitmap bitmap : (List<Bitmap>) bitmaps) {
            if (bitmap != null) {
                GLES20.glActiveTexture(GLES20.GL_TEXTURE0 + textureUnits[i]);
                GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureIds2[i++]);
            }
        }
    }

    private void recycleBitmaps() {
        for (Bitmap bitmap : (List<Bitmap>) bitmaps) {
            if (bitmap != null) {
                bitmap.recycle();
            }
        }

        bitmaps.clear();
    }


    /**
     * Acts only when a capture was requested. While the current region is not the last, it reads
     * just that region, uploads it as a texture and signals the listener with null, then moves to
     * the next region. At the last region it reads the full view as drawn and passes that image
     * on. Example with three regions: captures one and two store regions 0 and 1, and capture
     * three delivers the collage.
     */
    @Override
    protected void deliverCapture() {
        Bitmap pixels;

        if (captureRequested) {
            if (currentIndex != layout.getPathCount() - 1) {
                // It should be notified after every frame as long as it has frames left:
                RectF region = layout.getRegion(currentIndex);
                // The region's right and bottom serve as its width and height fractions, the same
                // way drawScene builds the region's viewport.
                pixels = readPixels((int) (region.left * width), (int) (region.top * height),
                        (int) (region.right * width), (int) (region.bottom * height));
                textureIds2[currentIndex] = SurfaceUtils.loadTexture(GLES20.GL_TEXTURE0 + textureUnits[currentIndex], pixels);
                bitmaps.add(pixels);
                captureRequested = false;
                listener.onBitmapReady(null);
                ++currentIndex;
            } else {
                // It should only be notified after all frames are ready:
                pixels = readPixels(0, 0, getWidth(), getHeight());
                captureRequested = false;
                listener.onBitmapReady(pixels);
                recycleBitmaps();
            }
        }
    }

    @Override
    public void drawScene() {
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
        surfaceTexture.updateTexImage();
        GLES20.glViewport(0, 0, (int) width, (int) height);
        backgroundDrawer.draw2();

        for (int i = 0; i < layout.getPathCount(); ++i) {
            RectF region = layout.getRegion(i);
            // computeLayout reads layerIndex, so it is set first to size the crop for this region.
            this.layerIndex = i;
            computeLayout();
            collageDrawer.setOffsetX(offsetX);
            collageDrawer.setOffsetY(offsetY);
            collageDrawer.setFrameWidth(scaleW);
            collageDrawer.setFrameHeight(scaleH);
            // Negative for regions already captured, zero for the one being captured, positive for
            // regions not reached yet.
            collageDrawer.setSplitMode(i - currentIndex);
            collageDrawer.setSplitTextureUnit(textureUnits[i]);
            float mw = region.right * width;
            float mh = region.bottom * height;
            GLES20.glViewport((int) (region.left * width), (int) (region.top * height), (int) mw, (int) mh);
            collageDrawer.draw2();

            // The frame is sized relative to the region's longer side: a 400 by 200 pixel region
            // gets a size of 0.5 by 1.
            if (mw > mh) {
                frameDrawer.setSize(mh / mw, 1.0f);
            } else {
                frameDrawer.setSize(1.0f, mw / mh);
            }

            // Divides by the region width, so a region half as wide as the view gets twice the
            // radius value.
            frameDrawer.setRadius(borderRadius * width / mw);
            frameDrawer.draw2();
        }
    }

    public float getBorderRadius() {
        return borderRadius;
    }

    /**
     * One-based progress label, e.g. " 2/4" while the second of four regions is next.
     */
    public String getCurIndexLabel() {
        return " " + (currentIndex + 1) + "/" + layout.getPathCount();
    }

    /**
     * Picks the largest crop of the preview that has the region's aspect ratio, then centres it.
     * The limiting side takes the full preview size and the other side is scaled down. Example: a
     * 300 by 600 region with a 720 by 1280 preview has ratio 2 against 1.78, so the crop is 640 by
     * 1280. That gives scaleW about 0.889, scaleH 1, offsetX about 0.056 and offsetY 0. It does
     * nothing when layerIndex is past the last region.
     */
    @Override
    protected void computeLayout() {
        if (layerIndex >= layout.getPathCount()) {
            return;
        }

        RectF area = layout.getRegion(layerIndex);
        float frameW = area.right * width;
        float frameH = area.bottom * height;
        float innerW;
        float innerH;

        if (frameH >= frameW) {
            if (frameH / frameW >= previewHeight / previewWidth) {
                innerH = previewHeight;
                innerW = innerH * frameW / frameH;
            } else {
                innerW = previewWidth;
                innerH = innerW * frameH / frameW;
            }
        } else {
            if (frameW / frameH >= previewWidth / previewHeight) {
                innerW = previewWidth;
                innerH = innerW * frameH / frameW;
            } else {
                innerH = previewHeight;
                innerW = innerH * frameW / frameH;
            }
        }

        scaleW = innerW / previewWidth;
        scaleH = innerH / previewHeight;
        offsetX = (1 - scaleW) / 2;
        offsetY = (1 - scaleH) / 2;
    }

    @Override
    public void onSurfaceCreated(GL10 glUnused, EGLConfig config) {
        backgroundDrawer = new ColorPatternFilter();
        frameDrawer = new RoundedCornerPatternFilter();
        // The collage drawer also becomes the base class's filter, and all three drawers exist
        // before the base setup runs.
        filter = collageDrawer = new CollageDrawer();
        super.onSurfaceCreated(glUnused, config);

        // Devices reporting at most eight texture units use units 2 to 7; others use units 7 to
        // 17.
        if (maxNumOfText <= 8) {
            textureUnits[0] = 2;
            textureUnits[1] = 3;
            textureUnits[2] = 4;
            textureUnits[3] = 5;
            textureUnits[4] = 6;
            textureUnits[5] = 7;
        } else {
            textureUnits[0] = 7;
            textureUnits[1] = 8;
            textureUnits[2] = 9;
            textureUnits[3] = 10;
            textureUnits[4] = 11;
            textureUnits[5] = 12;
            textureUnits[6] = 13;
            textureUnits[7] = 14;
            textureUnits[8] = 15;
            textureUnits[9] = 16;
            textureUnits[10] = 17;
        }
    }

    public void applyBorderWidth() {
        // Falls back to 0.02 when the preference is unset.
        float borderWidth = PreferenceStore.getInstance().getFloat("PREF_COLLAGE_CAMERA_BG_BORDER_WIDTH", 0.02f);
        layout.setBorderScale(borderWidth);
        layout.clear();
    }

    public void setBorderRadius(float radius) {
        borderRadius = radius;
    }

    /**
     * The second operation is taken as the layout, and only a different one resets the captures,
     * discarding stored bitmaps and starting again at region 0. The drawer update, crop
     * computation and texture rebinding run on the GL thread. They are skipped until
     * onSurfaceCreated has built the drawer.
     */
    @Override
    public void setOperation(final Blender[] operations) {
        if (operations != null && layout != operations[1]) {
            recycleBitmaps();
            currentIndex = 0;
            layout = (Shape) operations[1];
            applyBorderWidth();
        }

        if (collageDrawer != null) {
            queueEvent(new Runnable() {
                @Override
                public void run() {
                    collageDrawer.setInputs(operations);
                    computeLayout();
                    bindTextures();
                }
            });
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
        MediaUtils.logWarning("CameraGLSV", "surfaceDestroyed Start");
        // Stored bitmaps are recycled before the base class tears down the surface.
        recycleBitmaps();
        super.surfaceDestroyed(surfaceHolder);
        MediaUtils.logWarning("CameraGLSV", "surfaceDestroyed End");
    }

}
