/*
 * Draws one loaded picture through the current mirror effect and lets a drag on empty space pan
 * which part of the picture fills each tile. setOperation, onSurfaceChanged and addFileItems set
 * layoutDirty. drawScene then calls updateLayout, which scales the picture to cover one tile cell,
 * derives the visible fractions and a centred start offset, and passes them to filter before
 * drawing. findItemAt returns a hit overlay or falls back to centerOperation, saving the current
 * offset as the drag base. dispatchTouch then adds the scaled touch movement to that base and
 * clamps it.
 */
package com.minebex.collagemaker.picturecollage.mirrorphoto.mirrorphoto.surface;

import android.content.Context;
import android.opengl.GLES20;

import com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.gesture.EditorHost.EditorOperation;
import com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.gesture.EditorHost.TouchPoint;
import com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.surface.EditorBaseGLSV;
import com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.surface.listener.SurfaceListener;
import com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.surface.blend.Blender;
import com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.surface.overlay.GlOverlay;
import com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.surface.overlay.TransformableItem;
import com.minebex.collagemaker.picturecollage.mirrorphoto.mirrorphoto.surface.sticker.ShapeStickerItem;
import com.minebex.collagemaker.picturecollage.mirrorphoto.mirrorphoto.surface.effect.MirrorEffect;
import com.minebex.collagemaker.picturecollage.util.MediaUtils;

import java.io.File;

import javax.microedition.khronos.opengles.GL10;

public class MirrorGLSV extends EditorBaseGLSV {
    /**
     * Upper limits for offsetX/offsetY, set by updateLayout to 1 minus the visible fraction so the
     * visible window stops at the far texture edge.
     */
    private float maxOffsetX;
    private float maxOffsetY;
    // Placeholder item selected when a touch hits nothing; dragging it pans the image
    private GlOverlay centerOperation = new GlOverlay("", 0, 0, 1) {
        @Override
        public void loadTexture() {

        }

        @Override
        public void deleteTextures() {

        }

        @Override
        public void draw2() {

        }
    };
    /**
     * Picture size read from filter in updateLayout; while either is zero the layout stays dirty
     * and is retried on the next draw.
     */
    protected float sourceWidth;
    protected float sourceHeight;
    /**
     * First MirrorEffect taken from the latest setOperation call; updateLayout reads its tile
     * counts.
     */
    private MirrorEffect mirrorOperation;
    /**
     * Copies of the mirror effect's getTilesX and getTilesY, kept for drawScene's frame sizes.
     */
    private float opWidth;
    private float opHeight;
    /**
     * Share of the scaled picture, from 0 to 1, that one tile cell shows along each axis.
     */
    private float fractionW;
    private float fractionH;
    /**
     * Set whenever surface size, picture or mirror effect changes; cleared only after a layout
     * with a non-zero picture size.
     */
    private boolean layoutDirty;
    /**
     * Texture-space start of the visible window, kept within 0 to maxOffsetX/maxOffsetY by
     * clampOffset.
     */
    private float offsetX;
    private float offsetY;
    /**
     * Offset saved by findItemAt when a touch lands on empty space; dispatchTouch adds each drag
     * movement to it.
     */
    private float dragStartX;
    private float dragStartY;

    public MirrorGLSV(Context context, SurfaceListener l) {
        super(context, l);
    }

    /**
     * Upper bounds are checked before the zero bounds, so a value past either end ends exactly on
     * that limit.
     */
    private void clampOffset() {
        if (offsetX > maxOffsetX) offsetX = maxOffsetX;
        if (offsetX < 0) offsetX = 0;
        if (offsetY > maxOffsetY) offsetY = maxOffsetY;
        if (offsetY < 0) offsetY = 0;
    }

    /**
     * Cell size is the view size divided by a tile count. Example: a 1080x1920 view with tiles
     * (1,2) and a 1000x1000 picture gives cells of 540x1920. The picture scales to 1920x1920,
     * giving fractionW 0.28125, fractionH 1, offsetX 0.359375 and offsetY 0.
     */
    private void updateLayout() {
        if (layoutDirty) {
            sourceHeight = filter.getWidth();
            sourceWidth = filter.getHeight();
            // Skips the layout until the picture reports a size, avoiding division by zero below.
            if (sourceWidth != 0 && sourceHeight != 0) {
                opWidth = mirrorOperation.getTilesX();
                opHeight = mirrorOperation.getTilesY();
                float cellWidth = width / opHeight;
                float cellHeight = height / opWidth;
                float scaledWidth;
                float scaledHeight;
                // Each branch compares the cell's aspect with the picture's and scales the picture
                // so it fully covers the cell, matching one side and overflowing the other, which
                // keeps both fractions at or below 1.
                if (cellHeight >= cellWidth) {
                    if (cellHeight / cellWidth >= sourceWidth / sourceHeight) {
                        scaledHeight = cellHeight;
                        scaledWidth = sourceHeight * scaledHeight / sourceWidth;
                    } else {
                        scaledWidth = cellWidth;
                        scaledHeight = sourceWidth * scaledWidth / sourceHeight;
                    }
                } else if (cellWidth / cellHeight > sourceHeight / sourceWidth) {
                    scaledWidth = cellWidth;
                    scaledHeight = sourceWidth * scaledWidth / sourceHeight;
                } else {
                    scaledHeight = cellHeight;
                    scaledWidth = sourceHeight * scaledHeight / sourceWidth;
                }
                // Visible fraction is cell size over scaled size; the overflowing axis gets a
                // fraction below 1 and so room to pan.
                fractionW = cellWidth / scaledWidth;
                fractionH = cellHeight / scaledHeight;
                // Centres the window on the picture. The clamp that follows keeps a stored offset
                // within the new limits.
                offsetX = (1f - fractionW) / 2f;
                offsetY = (1f - fractionH) / 2f;
                maxOffsetX = 1f - fractionW;
                maxOffsetY = 1f - fractionH;
                clampOffset();
                layoutDirty = false;
                MediaUtils.logWarning("MirrorGLSV", "sX: " + offsetX + " sY:" + offsetY + " fW:" + fractionW + " fH:" + fractionH);
            }
        }
    }

    /**
     * For centerOperation, tp's x and y are the distance moved since the drag began. Dividing by
     * the view size means a drag across the full width moves offsetX by 1.0 before clamping. Other
     * overlays go to the base class. The method returns true in both cases.
     */
    @Override
    public boolean dispatchTouch(TransformableItem overlay, TouchPoint tp, EditorOperation action) {
        if (overlay == centerOperation) {
            float deltaX = tp.getX();
            float deltaY = tp.getY();
            offsetX = dragStartX + deltaX / width;
            offsetY = dragStartY + deltaY / height;
            clampOffset();
            requestRender();
        } else
            super.dispatchTouch(overlay, tp, action);
        return true;
    }

    /**
     * A non-null item that is not a TransformableItem makes this cast throw ClassCastException.
     */
    public boolean onTouchMove(Object item, TouchPoint tp, EditorOperation action) {
        return dispatchTouch((TransformableItem) item, tp, action);
    }

    /**
     * Clears to white every frame, then brings the layout up to date before handing offsets and
     * frame sizes to filter.
     */
    @Override
    protected void drawScene() {
        GLES20.glClearColor(1f, 1f, 1f, 1f);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
        if (filter != null) {
            updateLayout();
            filter.setOffsetX(offsetX);
            filter.setOffsetY(offsetY);
            // Each frame size is a visible fraction multiplied by a tile count, pairing fractionH
            // with opWidth and fractionW with opHeight as updateLayout's cell sizes do.
            filter.setFrameHeight(fractionH * opWidth);
            filter.setFrameWidth(fractionW * opHeight);
            filter.draw2();
        }
    }


    /**
     * Always false; this view pans through centerOperation instead of zooming.
     */
    public boolean isZoomable() {
        return false;
    }

    /**
     * Runs through queueEvent. Each file becomes a ShapeStickerItem sized to the current view,
     * with its array index as the item index.
     */
    @Override
    public void addFileItems(final File[] files) {
        queueEvent(new Runnable() {
            @Override
            public void run() {
                int i = 0;
                while (true) {
                    if (files.length <= i) {
                        break;
                    }
                    File file = files[i];
                    // A null entry ends loading early; filter and layoutDirty are then left
                    // unchanged.
                    if (file == null) return;
                    ShapeStickerItem overlay = new ShapeStickerItem(file.getAbsolutePath(),
                            (int) width, (int) height, i);
                    items.add(overlay);
                    i++;
                }
                // filter becomes the first entry of items, which is only the first file added here
                // if items held nothing before.
                filter = (GlOverlay) items.get(0);
                layoutDirty = true;
            }
        });
    }

    /**
     * Marks the layout dirty before the base class takes the new size, so the next draw recomputes
     * cells from it.
     */
    @Override
    public void onSurfaceChanged(GL10 gl, int w, int h) {
        layoutDirty = true;
        super.onSurfaceChanged(gl, w, h);
    }

    /**
     * Searches overlayLayer first, then backgroundLayer when present, and falls back to
     * centerOperation. The listener and a render request fire only when the selection changes.
     */
    @Override
    public TransformableItem findItemAt(EditorOperation action) {
        TransformableItem overlay;
        overlay = overlayLayer.findOverlayAt(action);
        if (overlay == null && backgroundLayer != null)
            overlay = backgroundLayer.findOverlayAt(action);
        if (overlay == null) {
            dragStartX = offsetX;
            dragStartY = offsetY;
            overlay = centerOperation;
        }
        if (overlay != selectedItem) {
            selectedItem = overlay;
            listener.onShapeSelected(overlay);
            requestRender();
        }
        return overlay;
    }

    /**
     * Takes the first MirrorEffect in the array. The instance already held is skipped so later
     * ones are still checked. layoutDirty is set only on a change, and the whole array always goes
     * to the base class.
     */
    @Override
    public void setOperation(Blender[] operations) {
        for (Blender operation : operations) {
            if (operation instanceof MirrorEffect) {
                if (mirrorOperation != null && mirrorOperation == operation) continue;
                layoutDirty = true;
                mirrorOperation = (MirrorEffect) operation;
                break;
            }
        }
        super.setOperation(operations);
    }
}
