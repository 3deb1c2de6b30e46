/*
 * Builds a collage of arbitrary pane shapes by drawing a ShapeRenderer into a one-byte-per-pixel
 * mask bitmap and using that mask to cut the surface into pieces. The mask is uploaded as a
 * texture for AlphaMaskFilter, and drawScene draws it once per piece with rising thresholds to
 * write piece numbers into the stencil buffer. A second pass then draws each item clipped to its
 * stencil number. A CPU copy of the mask in pixelBuffer turns a touch point into a piece number.
 * setCollage builds the bitmap, canvas, buffer and piece count on the render thread, and drawing,
 * border changes and hit tests all read the results.
 */
package com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.surface;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.opengl.GLES20;

import com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.gesture.EditorHost;
import com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.support.ItemListFactory;
import com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.support.PreferenceStore;
import com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.surface.shape.path.ShapeRenderer;
import com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.surface.listener.SurfaceListener;
import com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.surface.overlay.TransformableItem;
import com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.surface.filter.AlphaMaskFilter;
import com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.surface.filter.BitmapLayerSticker;
import com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.surface.filter.ColorPatternFilter;
import com.minebex.collagemaker.picturecollage.util.MediaUtils;

import java.io.File;
import java.nio.ByteBuffer;
import java.util.Collections;
import java.util.List;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class CollageEditorSGLSV extends EditorBaseGLSV {
    private Bitmap bitmap;
    private Canvas canvas;
    private ShapeRenderer collage;
    /**
     * Number of pieces in the current collage, taken from its path count; drawScene writes and
     * draws stencil values 1 through this number.
     */
    private int stencilCount;
    protected ColorPatternFilter maskRenderer;
    protected AlphaMaskFilter bitmapRenderer;
    /**
     * Passed to the AlphaMaskFilter constructor in onSurfaceCreated.
     */
    protected int slotCount;
    /**
     * Copy of the mask made in setCollage, one byte per pixel, row by row; findItemAt reads it.
     */
    private ByteBuffer pixelBuffer;
    protected float borderWidth = PreferenceStore.getInstance().getFloat("PREF_COLLAGE_BG_BORDER_WIDTH", 0.02f);
    /**
     * Index of the selected item, or -1 for none; item i is piece i + 1 in the mask.
     */
    protected int curIndex;

    /**
     * Redraws the whole collage into the mask canvas, adds the selected piece on top when there is
     * one, and re-uploads the mask texture. It is queued on the render thread because it loads a
     * GL texture.
     */
    class BorderMarkRedrawTask implements Runnable {
        BorderMarkRedrawTask() {
        }

        public void run() {
            int width = (int) CollageEditorSGLSV.this.width;
            int height = (int) CollageEditorSGLSV.this.height;
            MediaUtils.logWarning("CollageSGLSV", "drawBorderMark-> width:" + width + " height:" + height);
            CollageEditorSGLSV.this.collage.draw(CollageEditorSGLSV.this.canvas);
            if (CollageEditorSGLSV.this.curIndex != -1) {
                CollageEditorSGLSV.this.collage.drawPiece(CollageEditorSGLSV.this.canvas, CollageEditorSGLSV.this.curIndex);
            }
            CollageEditorSGLSV.this.bitmapRenderer.setViewSize(width, height);
            CollageEditorSGLSV.this.bitmapRenderer.setMaskBitmap(CollageEditorSGLSV.this.bitmap);
            CollageEditorSGLSV.this.bitmapRenderer.loadTexture();
            CollageEditorSGLSV.this.requestRender();
        }
    }

    public CollageEditorSGLSV(Context context, SurfaceListener surfaceListener) {
        super(context, surfaceListener);
        this.operations = ItemListFactory.buildSizeItems(0);
        this.curIndex = -1;
    }

    private void redrawBorderMark() {
        queueEvent(new BorderMarkRedrawTask());
    }

    @Override
    public void swapItems(int index1, int index2) {
        // Every item is created at full surface size in addFileItems, so swapping positions needs
        // no resizing.
        Collections.swap(this.items, index1, index2);
    }

    /**
     * Clears the selection and redraws the mask only when a piece was selected, so repeated calls
     * cost nothing.
     */
    public void clearSelection2() {
        if (this.curIndex != -1) {
            this.curIndex = -1;
            redrawBorderMark();
        }
    }

    public void fillEmptyOverlays(final String[] paths) {
        queueEvent(new Runnable() {
            public void run() {
                int idx = 0;
                for (TransformableItem item : (List<TransformableItem>) CollageEditorSGLSV.this.items) {
                    if (item.getPath() == null && idx < paths.length) {
                        item.setPath(paths[idx]);
                        item.loadTexture();
                        idx++;
                    }
                }
            }
        });
    }

    public boolean isAllEmpty() {
        return getNumOfEmptyOverlays() == this.items.size();
    }

    public void applyBorderWidth(final float value) {
        // The field is updated at once, so getBorderWidth returns the new value before the queued
        // mask redraw has run.
        this.borderWidth = value;
        queueEvent(new Runnable() {
            public void run() {
                int width = (int) CollageEditorSGLSV.this.width;
                int height = (int) CollageEditorSGLSV.this.height;
                CollageEditorSGLSV.this.collage.setBorderScale(value);
                CollageEditorSGLSV.this.collage.draw(CollageEditorSGLSV.this.canvas);
                CollageEditorSGLSV.this.bitmapRenderer.setViewSize(width, height);
                CollageEditorSGLSV.this.bitmapRenderer.setMaskBitmap(CollageEditorSGLSV.this.bitmap);
                CollageEditorSGLSV.this.bitmapRenderer.loadTexture();
                CollageEditorSGLSV.this.requestRender();
            }
        });
    }

    public void setCurrentImage(final File file) {
        queueEvent(new Runnable() {
            public void run() {
                // The range is checked on the render thread against curIndex as it is when the
                // task runs.
                if (CollageEditorSGLSV.this.curIndex < 0 || CollageEditorSGLSV.this.curIndex >= CollageEditorSGLSV.this.items.size()) {
                    return;
                }
                TransformableItem item = (TransformableItem) CollageEditorSGLSV.this.items.get(CollageEditorSGLSV.this.curIndex);
                if (item != null) {
                    item.setPath(file.getAbsolutePath());
                    item.loadTexture();
                }
            }
        });
    }

    @Override
    protected void drawScene() {
        BitmapLayerSticker overlay;
        GLES20.glViewport(0, 0, (int) this.width, (int) this.height);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
        this.filterLayer.draw2();
        // The stencil is cleared to 0 so any pixel outside every piece fails each later GL_EQUAL
        // test.
        GLES20.glEnable(GLES20.GL_STENCIL_TEST);
        GLES20.glClearStencil(0);
        GLES20.glClear(GLES20.GL_STENCIL_BUFFER_BIT);
        // First pass writes each piece's number into the stencil buffer only.
        GLES20.glColorMask(false, false, false, false);
        GLES20.glDepthMask(false);
        for (int i = 1; i <= this.stencilCount; i++) {
            // GL_ALWAYS with GL_REPLACE stamps the value i on every fragment the mask draw lets
            // through at threshold i/256; for i = 3 the threshold is 0.01171875. A later pass
            // overwrites values from earlier passes.
            GLES20.glStencilFunc(GLES20.GL_ALWAYS, i, -1);
            GLES20.glStencilOp(GLES20.GL_REPLACE, GLES20.GL_REPLACE, GLES20.GL_REPLACE);
            this.bitmapRenderer.setThreshold(((float) i) * 1.0f / 256.0f);
            this.bitmapRenderer.draw2();
        }
        // The selection mark is drawn into the mask with value 10.
        if (this.curIndex != -1 && !this.captureRequested) {
            GLES20.glStencilFunc(GLES20.GL_ALWAYS, 10, -1);
            GLES20.glStencilOp(GLES20.GL_REPLACE, GLES20.GL_REPLACE, GLES20.GL_REPLACE);
            // This threshold equals 10/256, matching the stencil value 10 used here.
            this.bitmapRenderer.setThreshold(0.0390625f);
            this.bitmapRenderer.draw2();
        }
        // Second pass draws each piece clipped to its stencil value.
        GLES20.glColorMask(true, true, true, true);
        GLES20.glDepthMask(true);
        // Every loop iteration starts from this base color.
        this.maskRenderer.setColor(-7829368);
        for (int i2 = 1; i2 <= this.stencilCount; i2++) {
            GLES20.glStencilFunc(GLES20.GL_EQUAL, i2, -1);
            GLES20.glStencilOp(GLES20.GL_KEEP, GLES20.GL_KEEP, GLES20.GL_KEEP);
            this.maskRenderer.setColor(-7829368);
            this.maskRenderer.draw2();
            // Pieces without a matching item get only the base color. Items with no path get their
            // background color but no image.
            if (i2 - 1 < this.items.size()) {
                overlay = (BitmapLayerSticker) this.items.get(i2 - 1);
                this.maskRenderer.setColor(overlay.getBackgroundColor());
                this.maskRenderer.draw2();
                if (overlay.getPath() != null) {
                    overlay.draw2();
                }
            }
        }
        // Only the selected piece's mark is filled, and captures skip it, as they skip the mark
        // pass above.
        if (this.curIndex != -1 && !this.captureRequested) {
            GLES20.glStencilFunc(GLES20.GL_EQUAL, 10, -1);
            GLES20.glStencilOp(GLES20.GL_KEEP, GLES20.GL_KEEP, GLES20.GL_KEEP);
            this.maskRenderer.setColor(-65536);
            this.maskRenderer.draw2();
        }
        GLES20.glDisable(GLES20.GL_STENCIL_TEST);
    }

    public float getBorderWidth() {
        return this.borderWidth;
    }

    public int getNumOfEmptyOverlays() {
        int count = 0;
        for (TransformableItem item : (List<TransformableItem>) this.items) {
            if (item.getPath() == null) {
                count++;
            }
        }
        return count;
    }

    @Override
    public void addFileItems(final File[] files) {
        queueEvent(new Runnable() {
            public void run() {
                if (files != null) {
                    for (int i = 0; i < files.length; i++) {
                        String path = null;
                        if (files[i] != null) {
                            path = files[i].getAbsolutePath();
                        }
                        String path2 = path;
                        // Each item covers the whole surface and the stencil clips it to its
                        // piece. A null file entry gives an item with a null path, and texture
                        // units count up from textureUnit with i starting at 0.
                        BitmapLayerSticker overlay = new BitmapLayerSticker(path2, (int) CollageEditorSGLSV.this.width, (int) CollageEditorSGLSV.this.height, CollageEditorSGLSV.this.textureUnit + i);
                        CollageEditorSGLSV.this.items.add(overlay);
                    }
                }
            }
        });
    }

    @Override
    public void onSurfaceCreated(GL10 unused, EGLConfig config) {
        int[] t = new int[1];
        // Above 8 texture units, the base unit for items moves from 4 to 5.
        GLES20.glGetIntegerv(GLES20.GL_MAX_TEXTURE_IMAGE_UNITS, t, 0);
        this.maxNumOfText = t[0];
        this.overlayType = 1;
        // Above 8 texture units, the base unit for items moves from 4 to 5; the two mask renderers
        // are created before super.onSurfaceCreated runs.
        this.slotCount = 2;
        if (this.maxNumOfText > 8) {
            this.backgroundType = 4;
            this.textureUnit = 5;
        } else {
            this.textureUnit = 4;
        }
        this.bitmapRenderer = new AlphaMaskFilter(this.slotCount);
        this.maskRenderer = new ColorPatternFilter();
        super.onSurfaceCreated(unused, config);
    }

    @Override
    public TransformableItem findItemAt(EditorHost.EditorOperation editorOperation) {
        TransformableItem overlay2 = this.overlayLayer.findOverlayAt(editorOperation);
        if (overlay2 == null && this.backgroundLayer != null) {
            overlay2 = this.backgroundLayer.findOverlayAt(editorOperation);
        }
        // A hit on a regular or background overlay drops any piece selection and redraws the mask
        // without the mark.
        if (overlay2 != null) {
            if (this.curIndex != -1) {
                this.curIndex = -1;
                redrawBorderMark();
            }
        } else {
            // The mask holds one byte per pixel: the piece number under the touch, 0 for none.
            int value = 255 & this.pixelBuffer.get(((int) editorOperation.getX()) + (((int) editorOperation.getY()) * ((int) this.width)));
            if (value > 0 && value - 1 < this.items.size()) {
                overlay2 = (TransformableItem) this.items.get(value - 1);
                // The mask is only redrawn when the selected piece changes.
                if (this.curIndex != value - 1) {
                    this.curIndex = value - 1;
                    redrawBorderMark();
                }
            } else if (this.curIndex != -1) {
                this.curIndex = -1;
                redrawBorderMark();
            }
        }
        if (overlay2 != this.selectedItem) {
            this.selectedItem = overlay2;
            if (overlay2 instanceof BitmapLayerSticker) {
                ((BitmapLayerSticker) overlay2).setBorderWidth(this.curIndex);
            }
            this.listener.onShapeSelected(this.selectedItem);
            requestRender();
        }
        return overlay2;
    }

    public void setCollage(final ShapeRenderer collage) {
        // The field is set at once, but the bitmap, canvas, mask texture, pixelBuffer and piece
        // count are only ready after the queued task has run.
        this.collage = collage;
        queueEvent(new Runnable() {
            public void run() {
                int width = (int) CollageEditorSGLSV.this.width;
                int height = (int) CollageEditorSGLSV.this.height;
                // The mask is sized to the surface as it is when the task runs, with one alpha
                // byte per pixel.
                CollageEditorSGLSV.this.bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ALPHA_8);
                CollageEditorSGLSV.this.bitmap.setHasAlpha(true);
                CollageEditorSGLSV.this.canvas = new Canvas(CollageEditorSGLSV.this.bitmap);
                collage.setBorderScale(CollageEditorSGLSV.this.borderWidth);
                collage.setSize(width, height);
                collage.draw(CollageEditorSGLSV.this.canvas);
                if (CollageEditorSGLSV.this.curIndex != -1) {
                    collage.drawPiece(CollageEditorSGLSV.this.canvas, CollageEditorSGLSV.this.curIndex);
                }
                CollageEditorSGLSV.this.bitmapRenderer.setViewSize(width, height);
                CollageEditorSGLSV.this.bitmapRenderer.setMaskBitmap(CollageEditorSGLSV.this.bitmap);
                CollageEditorSGLSV.this.bitmapRenderer.loadTexture();
                // Keep a copy of the mask for hit testing touches.
                CollageEditorSGLSV.this.pixelBuffer = ByteBuffer.allocate(width * height);
                CollageEditorSGLSV.this.bitmap.copyPixelsToBuffer(CollageEditorSGLSV.this.pixelBuffer);
                // The piece count sets how many stencil values drawScene writes and draws.
                CollageEditorSGLSV.this.stencilCount = collage.getPathCount();
            }
        });
    }
}
