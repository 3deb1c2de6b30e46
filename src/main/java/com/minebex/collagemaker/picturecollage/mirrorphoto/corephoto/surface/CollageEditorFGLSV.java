/*
 * Draws an editable collage of image stickers over a filtered base, passing through an offscreen
 * framebuffer. Each frame draws the base to the screen, then redraws the base and every item into
 * the framebuffer, adding an outline around the selected item unless a capture is pending. Finally
 * it switches back to the screen and draws fboItem. Items are built from image files on the GL
 * thread. Operations can go to every item at once or to fboItem alone, and each change is queued
 * on the GL thread before a redraw.
 */
package com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.surface;

import android.content.Context;
import android.opengl.GLES20;

import com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.support.ItemListFactory;
import com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.surface.blend.Blender;
import com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.surface.listener.SurfaceListener;
import com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.surface.overlay.GlOverlay;
import com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.surface.overlay.TransformableItem;
import com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.surface.filter.BorderFrameSticker;
import com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.surface.filter.RandomBitmapSticker;
import com.minebex.collagemaker.picturecollage.util.MediaUtils;

import java.io.File;
import java.util.List;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class CollageEditorFGLSV extends FBOEditorBaseGLSV {
    protected TransformableItem outlineLayer;
    /**
     * Chosen in onSurfaceCreated from the number of texture units the device reports; itemOffset
     * is added to each new item's list position.
     */
    protected int itemOffset, maskUnit, outlineUnit;

    public CollageEditorFGLSV(Context context, SurfaceListener listener) {
        super(context, listener);
        operations = ItemListFactory.buildSizeItems(0);
    }

    @Override
    public void drawScene() {
        GLES20.glViewport(0, 0, (int) width, (int) height);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
        filterLayer.draw2();
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, framebufferIds.get(0));
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
        // The framebuffer is cleared and gets the base again, so items are layered over it there.
        filterLayer.draw2();

        for (int i = 0; i < items.size(); i++) {
            TransformableItem item = (TransformableItem) items.get(i);
            item.draw2();

            // The outline copies the selected item's position, scales, rotation and size. It is
            // left out while a capture is pending, so it stays out of the captured frame.
            if (!captureRequested && selectedItem == item) {
                outlineLayer.setViewHeight(height);
                outlineLayer.setViewWidth(width);
                outlineLayer.setX(selectedItem.getX());
                outlineLayer.setY(selectedItem.getY());
                outlineLayer.setUserScaleX(selectedItem.getUserScaleX());
                outlineLayer.setUserScaleY(selectedItem.getUserScaleY());
                outlineLayer.setRotation(selectedItem.getRotation());
                outlineLayer.setScaleX(selectedItem.getScaleX());
                outlineLayer.setScaleY(selectedItem.getScaleY());
                outlineLayer.setWidth(selectedItem.getWidth());
                outlineLayer.setHeight(selectedItem.getHeight());
                ((BorderFrameSticker) outlineLayer).setBorderWidth(10.0f);
                outlineLayer.draw2();
            }
        }

        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
        fboItem.draw2();
    }

    @Override
    public void addFileItems(final File[] files) {
        queueEvent(new Runnable() {
            @Override
            public void run() {
                if (files != null) {
                    for (int i = 0; i < files.length; ++i) {
                        // A null file gives a null path. The last argument is the item's list
                        // position plus itemOffset, so with eight or fewer texture units the first
                        // item gets 4.
                        items.add(new RandomBitmapSticker(files[i] != null ? files[i].getAbsolutePath() : null, (int) width, (int) height, items.size() + itemOffset));
                        // filter is always set to the first item, whatever the loop index.
                        filter = (GlOverlay) items.get(0);
                    }
                }
            }
        });
    }

    @Override
    public void onSurfaceCreated(GL10 glUnused, EGLConfig config) {
        int[] tmp = new int[1];
        GLES20.glGetIntegerv(GLES20.GL_MAX_TEXTURE_IMAGE_UNITS, tmp, 0);
        maxNumOfText = tmp[0];

        // With more than eight units, textureUnit, maskUnit, outlineUnit and itemOffset end up as
        // 7, 9, 10 and 11. Otherwise only textureUnit (3) and itemOffset (4) are set.
        if (maxNumOfText <= 8) {
            textureUnit = 3;
            itemOffset = 4;
        } else {
            textureUnit = 7;
            maskUnit = 8;
            maskUnit = 9;
            outlineUnit = 10;
            itemOffset = 11;
        }

        super.onSurfaceCreated(glUnused, config);
        outlineLayer = new BorderFrameSticker();
    }

    /**
     * Only fboItem receives these operations.
     */
    public void setBgOperation(final Blender[] operations) {
        MediaUtils.logWarning("CollageEditorFGLSV", "setOperation: ");

        queueEvent(new Runnable() {
            @Override
            public void run() {
                fboItem.setInputs(operations);
                requestRender();
            }
        });
    }

    /**
     * Every item receives the same operations.
     */
    @Override
    public void setOperation(final Blender[] operations) {
        MediaUtils.logWarning("CollageEditorFGLSV", "setOperation: ");

        queueEvent(new Runnable() {
            @Override
            public void run() {
                for (int i = 0; i < items.size(); i++) {
                    ((GlOverlay) items.get(i)).setInputs(operations);
                }

                requestRender();
            }
        });
    }

    /**
     * Each item is resized to the view and its texture reloaded before the listener is told it has
     * finished.
     */
    @Override
    public void updateItemSizes() {
        queueEvent(new Runnable() {
            @Override
            public void run() {
                for (TransformableItem item : (List<TransformableItem>) items) {
                    item.setViewSize((int) width, (int) height);
                    item.loadTexture();
                }

                listener.onFinished();
            }
        });
    }
}
