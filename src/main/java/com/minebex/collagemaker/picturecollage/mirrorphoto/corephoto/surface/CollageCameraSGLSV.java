/*
 * Renders the camera preview into the cells of a collage shape by tagging each cell in the stencil
 * buffer, then drawing the preview once per cell through that tag. setCollage draws the shape into
 * a view-sized alpha mask on the GL thread and hands it to the mask filter. Each frame, the mask
 * is drawn once per layer to write the layer number into the stencil, and the split overlay then
 * fills the pixels tagged with each number. Captures before the last keep the full frame as a
 * texture for the current layer, while the last one hands the finished image to the listener.
 * handleCommand chooses the background colour or pattern.
 */
package com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.surface;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.opengl.GLES20;

import com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.support.ItemListFactory;
import com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.support.PreferenceStore;
import com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.surface.blend.Blender;
import com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.surface.shape.path.ShapeRenderer;
import com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.surface.listener.SurfaceListener;
import com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.surface.overlay.SplitOverlay;
import com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.surface.filter.AlphaMaskFilter;
import com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.surface.filter.ColorPatternFilter;
import com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.surface.gl.SurfaceUtils;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class CollageCameraSGLSV extends CameraGLSV {

    protected com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.surface.filter.AlphaMaskFilter stencilRenderer;
    protected com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.surface.filter.ColorPatternFilter clearDrawer;

    protected int stencilCount;
    /**
     * First texture unit for captured layers: layer n uses textureUnitBase + n - 1.
     */
    protected int textureUnitBase;

    private List bitmaps;

    /**
     * Set only by setCollage; refreshBorderWidth redraws it, so setCollage has to run first.
     */
    private ShapeRenderer model;
    private Bitmap snapshot;
    private Canvas snapshotCanvas;
    /**
     * One byte per pixel of the alpha mask, copied out in setCollage.
     */
    private ByteBuffer pixelBuffer;
    /**
     * One-based layer the next capture fills; layers below it already have a captured texture.
     */
    protected int nextLayerIndex;

    private int layerCount;
    /**
     * Texture names of captured layers, in slot n - 1 for layer n.
     */
    private int[] textureIds3;

    public CollageCameraSGLSV(Context context, SurfaceListener listener) {
        super(context, listener);
        // handleCommand chooses background items from this list by index.
        pool = ItemListFactory.buildSizeItems(0);
        textureIds3 = new int[20];
        bitmaps = new ArrayList();
        nextLayerIndex = 1;
    }


    private void bindTextures() {
        int i = 0;

        for (Bitmap bitmap : (List<Bitmap>) bitmaps) {
            if (bitmap != null) {
                GLES20.glActiveTexture(GLES20.GL_TEXTURE0 + textureUnitBase + i);
                GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureIds3[i++]);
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
     * Every capture reads the whole view. Before the last layer, it replaces the current layer's
     * texture: the old name in slot nextLayerIndex - 1 is deleted (GL ignores a zero name), and a
     * new texture is loaded on that layer's unit. The listener gets null until the final capture,
     * which delivers the full image and recycles the stored bitmaps. With three paths, layers 1
     * and 2 are stored and the third capture delivers.
     */
    @Override
    protected void deliverCapture() {
        if (captureRequested) {
            if (nextLayerIndex != model.getPathCount()) {
                // It should be notified after every frame as long as it has frames left:
                Bitmap pixels = readPixels(0, 0, (int) width, (int) height);
                GLES20.glDeleteTextures(1, textureIds3, nextLayerIndex - 1);
                textureIds3[nextLayerIndex - 1] = SurfaceUtils.loadTexture(GLES20.GL_TEXTURE0 + textureUnitBase + nextLayerIndex - 1, pixels);
                bitmaps.add(pixels);
                captureRequested = false;
                listener.onBitmapReady(null);
                ++nextLayerIndex;
            } else {
                // It should only be notified after all frames are ready:
                Bitmap pixels = readPixels(0, 0, getWidth(), getHeight());
                captureRequested = false;
                listener.onBitmapReady(pixels);
                recycleBitmaps();
            }
        }
    }

    @Override
    public void drawScene() {
        surfaceTexture.updateTexImage();
        GLES20.glViewport(0, 0, (int) width, (int) height);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
        // The background is drawn while stencil testing is still off, so it covers the whole view.
        clearDrawer.draw2();
        // The stencil is reset to 0 and colour and depth writes are switched off, so the mask
        // passes below only tag pixels without changing what is shown.
        GLES20.glEnable(GLES20.GL_STENCIL_TEST);
        GLES20.glClearStencil(0);
        GLES20.glClear(GLES20.GL_STENCIL_BUFFER_BIT);
        GLES20.glColorMask(false, false, false, false);
        GLES20.glDepthMask(false);

        for (int i = 1; i <= layerCount; ++i) {
            // Each fragment the mask filter emits in this pass writes i into the stencil; a later
            // pass overwrites an earlier one where both emit.
            GLES20.glStencilFunc(GLES20.GL_ALWAYS, i, -1);
            GLES20.glStencilOp(GLES20.GL_REPLACE, GLES20.GL_REPLACE, GLES20.GL_REPLACE);
            // The threshold steps by one 8-bit alpha level per layer, e.g. 3/256 for layer 3.
            stencilRenderer.setThreshold(i * 1.0f / 256);
            stencilRenderer.draw2();
        }

        GLES20.glColorMask(true, true, true, true);
        GLES20.glDepthMask(true);

        for (int i = 1; i <= layerCount; ++i) {
            // Only pixels tagged with this layer pass, and the stencil is left unchanged.
            GLES20.glStencilFunc(GLES20.GL_EQUAL, i, -1);
            GLES20.glStencilOp(GLES20.GL_KEEP, GLES20.GL_KEEP, GLES20.GL_KEEP);
            computeLayout();
            filter.setOffsetX(offsetX);
            filter.setOffsetY(offsetY);
            filter.setFrameWidth(scaleW);
            filter.setFrameHeight(scaleH);
            ((SplitOverlay) filter).setSplitMode(i - nextLayerIndex);
            ((SplitOverlay) filter).setSplitTextureUnit(textureUnitBase + i - 1);
            filter.draw2();
        }

        GLES20.glDisable(GLES20.GL_STENCIL_TEST);
    }

    public float getBorderWidth() {
        return borderWidth;
    }

    protected float borderWidth;

    @Override
    public void onSurfaceCreated(GL10 glUnused, EGLConfig config) {
        // Names from an earlier context are not this context's, so none is deleted later.
        Arrays.fill(textureIds3, 0);
        int[] tmp = new int[1];
        GLES20.glGetIntegerv(GLES20.GL_MAX_TEXTURE_IMAGE_UNITS, tmp, 0);
        maxNumOfText = tmp[0];

        // Devices with more than eight texture image units place captures from unit 7; others
        // place them from unit 2.
        if (maxNumOfText > 8) {
            textureUnitBase = 7;
            stencilCount = 1;
        } else {
            textureUnitBase = 2;
            stencilCount = 1;
        }

        stencilRenderer = new AlphaMaskFilter(stencilCount);
        clearDrawer = new ColorPatternFilter();
        filter = new SplitOverlay();
        // Culling and alpha blending on and depth testing off, all set before the base setup runs.
        GLES20.glEnable(GLES20.GL_CULL_FACE);
        GLES20.glDisable(GLES20.GL_DEPTH_TEST);
        GLES20.glEnable(GLES20.GL_BLEND);
        GLES20.glBlendFunc(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
        super.onSurfaceCreated(glUnused, config);
    }

    /**
     * Reads the border width right away. On the GL thread it then adopts the shape, drops earlier
     * captured bitmaps, draws the shape with that border into a new ALPHA_8 bitmap the size of the
     * view, and uploads it as the mask. layerCount follows the shape's path count, which sets how
     * many layers drawScene tags and fills.
     */
    public void setCollage(final ShapeRenderer renderer) {
        borderWidth = PreferenceStore.getInstance().getFloat("PREF_COLLAGE_CAMERA_BG_BORDER_WIDTH", 0.02f);

        queueEvent(new Runnable() {
            @Override
            public void run() {
                model = renderer;
                recycleBitmaps();
                int width = (int) CollageCameraSGLSV.this.width;
                int height = (int) CollageCameraSGLSV.this.height;
                snapshot = Bitmap.createBitmap(width, height, Bitmap.Config.ALPHA_8);
                snapshot.setHasAlpha(true);
                snapshotCanvas = new Canvas(snapshot);
                renderer.setBorderScale(borderWidth);
                renderer.setSize(width, height);
                renderer.draw(snapshotCanvas);
                stencilRenderer.setViewSize(width, height);
                stencilRenderer.setMaskBitmap(snapshot);
                stencilRenderer.loadTexture();
                // ALPHA_8 holds one byte per pixel, so width * height bytes take the whole mask.
                pixelBuffer = ByteBuffer.allocate(width * height);
                snapshot.copyPixelsToBuffer(pixelBuffer);
                layerCount = renderer.getPathCount();
            }
        });
    }

    @Override
    public void setOperation(final Blender[] operations) {
        // Skipped until onSurfaceCreated has built the overlay; afterwards captured layer textures
        // are rebound to their units.
        if (filter != null) {
            queueEvent(new Runnable() {
                @Override
                public void run() {
                    filter.setInputs(operations);
                    bindTextures();
                }
            });
        }
    }

    /**
     * Restarts the capture sequence at layer 1 without touching stored textures.
     */
    public void resetLayerIndex() {
        nextLayerIndex = 1;
    }

    public void handleCommand(final int command) {
        // The top byte selects the background kind: 0 is a color, 1 is an item from the pool
        int type = ((command >> 24) & 0xFF);

        // A colour command is passed whole, with its top byte 0; top bytes other than 0 and 1 do
        // nothing.
        if (type == 0) {
            clearDrawer.setColor(command);
            requestRender();
        } else if (type == 1) {
            queueEvent(new Runnable() {
                @Override
                public void run() {
                    // The low 24 bits index the pool, so 0x01000005 selects item 5.
                    clearDrawer.setInputs(new Blender[]{(Blender) pool.get(command & 0xFFFFFF)});
                    requestRender();
                }
            });
        }
    }

    /**
     * Needs setCollage to have run, since model and snapshotCanvas are set only there. On the GL
     * thread, it redraws the shape with the new border into the existing mask bitmap and uploads
     * it again.
     */
    public void refreshBorderWidth() {
        borderWidth = PreferenceStore.getInstance().getFloat("PREF_COLLAGE_CAMERA_BG_BORDER_WIDTH", 0.02f);

        queueEvent(new Runnable() {
            @Override
            public void run() {
                int width = (int) CollageCameraSGLSV.this.width;
                int height = (int) CollageCameraSGLSV.this.height;
                model.setBorderScale(borderWidth);
                model.draw(snapshotCanvas);
                stencilRenderer.setViewSize(width, height);
                stencilRenderer.setMaskBitmap(snapshot);
                stencilRenderer.loadTexture();
                requestRender();
            }
        });
    }

}
