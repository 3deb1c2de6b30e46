/*
 * Lays photo items out in the panes of a split layout on a GL surface and draws each pane as a
 * background color, then the photo, then a rounded-corner overlay, with an optional outline around
 * the selected pane. The layout's region i gives item i both its texture size and its viewport:
 * left and top times the surface size place the pane, and right and bottom times the surface size
 * give its width and height. Item changes are queued onto the render thread with queueEvent, and
 * touches pick a pane through the layout's own hit test. The selected pane's index lives in
 * curIndex, where -1 means no pane.
 */
package com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.surface;

import android.content.Context;
import android.graphics.RectF;
import android.opengl.GLES20;

import com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.gesture.EditorHost;
import com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.support.ItemListFactory;
import com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.support.PreferenceStore;
import com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.surface.blend.Blender;
import com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.surface.shape.Shape;
import com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.surface.collage.layout.split.PresetSplitLayout;
import com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.surface.collage.layout.split.SplitLayout;
import com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.surface.listener.SurfaceListener;
import com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.surface.overlay.GlOverlay;
import com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.surface.overlay.TransformableItem;
import com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.surface.filter.BorderFrameFilter;
import com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.surface.filter.ColorPatternFilter;
import com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.surface.filter.ImageFrameSticker;
import com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.surface.filter.RoundedCornerPatternFilter;

import java.io.File;
import java.util.Collections;
import java.util.List;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class CollageEditorGLSV extends EditorBaseGLSV {
    protected RoundedCornerPatternFilter overlayRenderer;
    protected ColorPatternFilter borderRenderer;
    /**
     * Border width and corner radius start from saved preferences and are fractions of the surface
     * size, defaulting to 0.02 each.
     */
    protected float borderWidth = PreferenceStore.getInstance().getFloat("PREF_COLLAGE_BG_BORDER_WIDTH", 0.02f);
    protected float borderRadius = PreferenceStore.getInstance().getFloat("PREF_COLLAGE_BG_BORDER_RADIUS", 0.02f);
    /**
     * Starts as a one-pane layout until setLayout replaces it.
     */
    protected Shape layout = new PresetSplitLayout(new int[]{1});
    /**
     * Index of the selected pane in both items and layout, or -1 for none.
     */
    protected int curIndex;

    public CollageEditorGLSV(Context context, SurfaceListener surfaceListener) {
        super(context, surfaceListener);
        this.operations = ItemListFactory.buildSizeItems(0);
        this.curIndex = -1;
    }

    @Override
    public void swapItems(int index1, int index2) {
        // Each position has its own region size, so after the swap every item is resized and its
        // texture reloaded for its new pane.
        Collections.swap(this.items, index1, index2);
        updateItemSizes();
    }

    @Override
    public void applyEffect(int index) {
        // The high byte selects the kind: 0 is a color, 1 is an index into the operations list.
        switch ((index >> 24) & 255) {
            case 0:
                this.filterLayer.setColor(index);
                this.overlayRenderer.setColor(index);
                requestRender();
                return;
            case 1:
                // Captured as final so the queued task can read it on the render thread.
                final int i = index;
                queueEvent(new Runnable() {
                    public void run() {
                        try {
                            // The low 24 bits pick the operation; for example 0x01000003 selects
                            // operations entry 3. The same blender feeds both the background layer
                            // and the corner overlay.
                            CollageEditorGLSV.this.filterLayer.setInputs(new Blender[]{(Blender) CollageEditorGLSV.this.operations.get(i & 16777215)});
                            CollageEditorGLSV.this.overlayRenderer.setInputs(new Blender[]{(Blender) CollageEditorGLSV.this.operations.get(i & 16777215)});
                            CollageEditorGLSV.this.requestRender();
                        } catch (Exception e) {
                        }
                    }
                });
                return;
            default:
                return;
        }
    }

    /**
     * Assigns paths in order to items that have no path yet, skipping filled items; with items
     * [empty, filled, empty] and paths [p, q, r], the first item gets p, the third gets q, and r
     * is not used.
     */
    public void fillEmptyOverlays(final String[] paths) {
        queueEvent(new Runnable() {
            public void run() {
                int idx = 0;
                for (TransformableItem item : (List<TransformableItem>) CollageEditorGLSV.this.items) {
                    if (item.getPath() == null && idx < paths.length) {
                        item.setPath(paths[idx]);
                        item.loadTexture();
                        idx++;
                    }
                }
            }
        });
    }

    /**
     * Also true when there are no items, since 0 empty equals a size of 0.
     */
    public boolean isAllEmpty() {
        return getNumOfEmptyOverlays() == this.items.size();
    }

    public void releaseOverlays() {
        if (this.items != null) {
            // Every item is cast to ImageFrameSticker, which addFileItems always creates.
            for (TransformableItem item : (List<TransformableItem>) this.items) {
                ((ImageFrameSticker) item).finishLoading();
            }
        }
    }

    public void setCurrentImage(final File file) {
        // The target index is read now on the caller's thread, so a later selection change does
        // not redirect the queued load; the range check runs only here, before queueing.
        final int index = this.curIndex;
        if (index >= 0 && index < this.items.size()) {
            queueEvent(new Runnable() {
                public void run() {
                    TransformableItem item = (TransformableItem) CollageEditorGLSV.this.items.get(index);
                    if (item != null) {
                        item.setPath(file.getAbsolutePath());
                        item.loadTexture();
                    }
                }
            });
        }
    }

    public void layoutOverlays() {
        // Sizes are only set when there is exactly one item per layout region. For a
        // 1000-pixel-wide surface and a region with right 0.5, the item's width is 500.
        if (this.items != null && this.items.size() == this.layout.getPathCount()) {
            for (int i = 0; i < this.layout.getPathCount(); i++) {
                RectF img = this.layout.getRegion(i);
                ((TransformableItem) this.items.get(i)).setViewSize((int) (((float) this.width) * img.right), (int) (((float) this.height) * img.bottom));
            }
        }
    }

    @Override
    public void onItemSelected(TransformableItem item, EditorHost.EditorOperation editorOperation1) {
    }

    /**
     * Casts the untyped event item and forwards it to onItemSelected, which does nothing here.
     */
    public void onItemEvent(Object item, EditorHost.EditorOperation editorOperation) {
        onItemSelected((TransformableItem) item, editorOperation);
    }

    @Override
    public void drawScene() {
        GLES20.glViewport(0, 0, (int) this.width, (int) this.height);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
        // The background layer fills the whole surface before the panes are drawn over it.
        this.filterLayer.draw2();
        for (int i = 0; i < this.items.size(); i++) {
            ImageFrameSticker inputOverlay = (ImageFrameSticker) this.items.get(i);
            RectF img = this.layout.getRegion(i);
            float paneWidth = img.right * ((float) this.width);
            float paneHeight = img.bottom * ((float) this.height);
            // Panes with zero or negative width or height are skipped entirely.
            if (paneWidth > 0.0f && paneHeight > 0.0f) {
                GLES20.glViewport((int) (img.left * ((float) this.width)), (int) (img.top * ((float) this.height)), (int) paneWidth, (int) paneHeight);
                this.borderRenderer.setColor(inputOverlay.getBackgroundColor());
                this.borderRenderer.draw2();
                inputOverlay.draw2();
                // The short side is scaled to its fraction of the long side; a 400 by 200 pane
                // gives setSize(0.5, 1).
                if (paneWidth > paneHeight) {
                    this.overlayRenderer.setSize(paneHeight / paneWidth, 1.0f);
                } else {
                    this.overlayRenderer.setSize(1.0f, paneWidth / paneHeight);
                }
                // The radius is rescaled from surface width to pane width; with borderRadius 0.02,
                // width 1000 and a 500-pixel pane, it becomes 0.04.
                this.overlayRenderer.setRadius(((this.borderRadius * ((float) this.width)) / paneWidth) / 1.0f);
                this.overlayRenderer.draw2();
            }
        }
        // Outline the selected pane, unless a capture is being drawn.
        if (!this.captureRequested && this.curIndex >= 0) {
            RectF img2 = this.layout.getRegion(this.curIndex);
            float paneWidth2 = img2.right * ((float) this.width);
            float paneHeight2 = img2.bottom * ((float) this.height);
            if (paneWidth2 > 0.0f && paneHeight2 > 0.0f) {
                // The viewport is widened by 10 pixels on each side, which is why the size grows
                // by 20, so the outline can sit around the pane's edge.
                GLES20.glViewport(((int) (img2.left * ((float) this.width))) - 10, ((int) (img2.top * ((float) this.height))) - 10, ((int) paneWidth2) + 20, ((int) paneHeight2) + 20);
                // The shared background item's transform is reset to the pane's size with no
                // offset, scale or rotation before it draws the outline.
                this.backgroundLayerItem.setViewHeight(((float) this.height) / 1.0f);
                this.backgroundLayerItem.setViewWidth(((float) this.width) / 1.0f);
                this.backgroundLayerItem.setWidth(paneWidth2 / 1.0f);
                this.backgroundLayerItem.setHeight(paneHeight2 / 1.0f);
                this.backgroundLayerItem.setX(0.0f);
                this.backgroundLayerItem.setY(0.0f);
                this.backgroundLayerItem.setUserScaleX(1.0f);
                this.backgroundLayerItem.setUserScaleY(1.0f);
                this.backgroundLayerItem.setRotation(0.0f);
                this.backgroundLayerItem.setScaleX(1.0f);
                this.backgroundLayerItem.setScaleY(1.0f);
                ((BorderFrameFilter) this.backgroundLayerItem).setBorderWidth(9);
                this.backgroundLayerItem.draw2();
            }
        }
    }

    public float getBorderRadius() {
        return this.borderRadius;
    }

    public float getBorderWidth() {
        return this.borderWidth;
    }

    /**
     * Counts items whose path is null, which includes those that addFileItems created from null
     * file entries.
     */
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
                    // A null entry in files still makes an item, with a null path, so the slot
                    // stays empty until fillEmptyOverlays or setCurrentImage fills it.
                    for (int i = 0; i < files.length; i++) {
                        String path = null;
                        if (files[i] != null) {
                            path = files[i].getAbsolutePath();
                        }
                        String path2 = path;
                        // Texture units count up from textureUnit with i restarting at 0 on each
                        // call, and item i is sized from layout region i.
                        int id = CollageEditorGLSV.this.textureUnit + i;
                        RectF img = CollageEditorGLSV.this.layout.getRegion(i);
                        ImageFrameSticker overlay = new ImageFrameSticker(path2, (int) (((float) CollageEditorGLSV.this.width) * img.right), (int) (((float) CollageEditorGLSV.this.height) * img.bottom), id);
                        CollageEditorGLSV.this.items.add(overlay);
                        // filter always ends up pointing at the first item in the list.
                        CollageEditorGLSV.this.filter = (GlOverlay) CollageEditorGLSV.this.items.get(0);
                    }
                }
            }
        });
    }

    @Override
    public void onSurfaceCreated(GL10 unused, EGLConfig config) {
        int[] t = new int[1];
        // Above 8 texture units, the base unit for items moves from 2 to 3.
        GLES20.glGetIntegerv(GLES20.GL_MAX_TEXTURE_IMAGE_UNITS, t, 0);
        this.maxNumOfText = t[0];
        // These type and texture-unit values are set before super.onSurfaceCreated runs, and so
        // are the two renderers below.
        this.overlayType = 1;
        if (this.maxNumOfText > 8) {
            this.backgroundType = 2;
            this.textureUnit = 3;
        } else {
            this.textureUnit = 2;
        }
        this.overlayRenderer = new RoundedCornerPatternFilter();
        this.borderRenderer = new ColorPatternFilter();
        super.onSurfaceCreated(unused, config);
    }

    @Override
    public TransformableItem findItemAt(EditorHost.EditorOperation editorOperation) {
        // Any previous selection is dropped first, so the index stays -1 when a regular overlay or
        // background overlay is hit.
        this.curIndex = -1;
        TransformableItem overlay2 = this.overlayLayer.findOverlayAt(editorOperation);
        if (overlay2 == null && this.backgroundLayer != null) {
            overlay2 = this.backgroundLayer.findOverlayAt(editorOperation);
        }
        if (overlay2 == null) {
            // The touch is converted to surface fractions for the hit test; x = 300 on a
            // 1000-pixel-wide surface becomes 0.3. A negative result means no pane was hit.
            this.curIndex = this.layout.hitTest(editorOperation.getX() / ((float) this.width), editorOperation.getY() / ((float) this.height));
            if (this.curIndex >= 0) {
                overlay2 = (TransformableItem) this.items.get(this.curIndex);
            }
        }
        // The listener is notified and a redraw requested only when the selected item actually
        // changes.
        if (overlay2 != this.selectedItem) {
            this.selectedItem = overlay2;
            if (overlay2 instanceof ImageFrameSticker) {
                ((ImageFrameSticker) overlay2).setBorderWidth(this.curIndex);
            }
            this.listener.onShapeSelected(this.selectedItem);
            requestRender();
        }
        return overlay2;
    }

    public void setBorderRadius(float radius) {
        this.borderRadius = radius;
    }

    public void setBorderWidth(float width) {
        this.borderWidth = width;
        // Pushes the new width to the layout and then calls clear on it; setLayout does the same,
        // so the layout always uses the current border width.
        this.layout.setBorderScale(width);
        this.layout.clear();
    }

    public void setCurIndex(int index) {
        this.curIndex = index;
    }

    public void setLayout(Blender collage) {
        // The argument is cast to SplitLayout, so it must be one.
        this.layout = (SplitLayout) collage;
        this.layout.setBorderScale(this.borderWidth);
        this.layout.clear();
    }

    @Override
    public void updateItemSizes() {
        // Runs on the render thread. It resizes each item to its layout region, reloads its
        // texture, and calls onFinished once, after the last item.
        queueEvent(new Runnable() {
            public void run() {
                int idx = 0;
                for (TransformableItem item : (List<TransformableItem>) CollageEditorGLSV.this.items) {
                    RectF img = CollageEditorGLSV.this.layout.getRegion(idx);
                    item.setViewSize((int) (((float) CollageEditorGLSV.this.width) * img.right), (int) (((float) CollageEditorGLSV.this.height) * img.bottom));
                    item.loadTexture();
                    idx++;
                }
                CollageEditorGLSV.this.listener.onFinished();
            }
        });
    }
}
