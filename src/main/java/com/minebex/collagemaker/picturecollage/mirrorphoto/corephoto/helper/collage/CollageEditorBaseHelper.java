/*
 * Supplies a collage editor whose surface draws each frame in passes: the filter layer once to
 * whatever framebuffer is bound, then the filter layer and every item into an offscreen
 * framebuffer, and finally a full-frame overlay that binds framebuffer 0 and draws the result. The
 * offscreen framebuffer and its texture are rebuilt on every size change, so onSurfaceChanged must
 * run before drawScene can bind them. Image files reach the surface as items on the render thread.
 * findItemAt chooses the touched item and tells the listener when the selection changes.
 */
package com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.helper.collage;

import android.content.Context;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;

import com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.helper.PhotoEditorBaseHelper;
import com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.helper.base.LocalizedActivity;
import com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.surface.EditorBaseGLSV;
import com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.surface.gl.SurfaceUtils;
import com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.surface.listener.SurfaceListener;
import com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.surface.overlay.GlOverlay;
import com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.surface.overlay.TransformOverlay;
import com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.surface.overlay.TransformableItem;
import com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.gesture.EditorHost;
import com.minebex.collagemaker.picturecollage.util.MediaUtils;

import java.io.File;
import java.nio.IntBuffer;
import java.util.Iterator;

import javax.microedition.khronos.opengles.GL10;

public class CollageEditorBaseHelper extends PhotoEditorBaseHelper {
    public CollageEditorBaseHelper(LocalizedActivity activity) {
        super(activity);
    }

    @Override
    protected void createGLView(EditorBaseGLSV view) {
        // The view argument is ignored: an EditorGLSV with this helper as its surface listener
        // always takes its place.
        super.createGLView(new EditorGLSV(activity, this));
    }

    class EditorGLSV extends EditorBaseGLSV implements GLSurfaceView.Renderer, EditorHost.Listener {

        /**
         * Holds the single framebuffer id made in onSurfaceChanged; null until the first size
         * change.
         */
        private IntBuffer framebufferIds;

        /**
         * Colour target of that framebuffer; 0 means none exists yet, so nothing is deleted on the
         * first size change.
         */
        private int framebufferTexture;

        public EditorGLSV(Context context, SurfaceListener listener1) {
            super(context, listener1);
            // Set after the base constructor runs, so it replaces whatever value that constructor
            // left.
            overlayType = 8;
        }

        @Override
        public void drawScene() {
            GLES20.glViewport(0, 0, (int) this.width, (int) this.height);
            GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
            // This pass goes to the framebuffer bound on entry. The final overlay rebinds 0, so
            // after a frame this is the default framebuffer, but right after onSurfaceChanged the
            // new offscreen framebuffer is still bound.
            this.filterLayer.draw2();
            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, this.framebufferIds.get(0));
            GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
            this.filterLayer.draw2();
            // Items draw in list order, so an item added later is painted after the ones before
            // it.
            Iterator iterator = this.items.iterator();
            while (true) {
                if (!iterator.hasNext()) {
                    // The final overlay is reset to zero offset and unit frame size every frame;
                    // its uploadUniforms binds framebuffer 0, so this draw reaches the screen
                    // rather than the offscreen texture.
                    this.filter.setOffsetY(0.0F);
                    this.filter.setOffsetX(0.0F);
                    this.filter.setFrameWidth(1.0F);
                    this.filter.setFrameHeight(1.0F);
                    this.filter.draw2();
                    return;
                }
                TransformableItem item = (TransformableItem) iterator.next();
                item.draw2();
            }
        }

        @Override
        public void addFileItems(final File[] imageFiles) {
            // queueEvent runs the block on the render thread, which is also the thread where
            // drawScene iterates items, so these additions cannot race with a draw.
            queueEvent(new Runnable() {
                public void run() {
                    // A null array adds nothing.
                    if (imageFiles != null) {
                        int k = imageFiles.length;
                        for (int m = 0; m < k; m++) {
                            File file = imageFiles[m];
                            // Each overlay gets the current surface size and items.size() before
                            // its add, so the values run on in sequence: with two items present,
                            // three files get 2, 3 and 4.
                            TransformOverlay overlay = new TransformOverlay(file.getAbsolutePath(), 0, (int) EditorGLSV.this.width, (int) EditorGLSV.this.height, EditorGLSV.this.items.size(), 1);
                            EditorGLSV.this.items.add(overlay);
                        }
                    }
                }
            });
        }

        @Override
        public void onSurfaceChanged(GL10 gl, int surfaceWidth, int surfaceHeight) {
            super.onSurfaceChanged(gl, surfaceWidth, surfaceHeight);
            // draws the offscreen texture onto the default framebuffer
            this.filter = new GlOverlay("", 0, (int) this.width, (int) this.height, 7, 1) {
                protected void uploadUniforms() {
                    GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
                    super.uploadUniforms();
                }
            };
            // Runs on every size change, so the previous framebuffer and its texture are deleted
            // before new ones are generated.
            if (this.framebufferIds != null) {
                IntBuffer oldFramebufferIds = this.framebufferIds;
                GLES20.glDeleteFramebuffers(1, oldFramebufferIds);
            }
            if (this.framebufferTexture != 0) {
                GLES20.glDeleteTextures(1, new int[]{this.framebufferTexture}, 0);
            }
            GLES20.glActiveTexture(GLES20.GL_TEXTURE7);
            // The texture takes the new surface size so the offscreen target matches the viewport.
            int i = SurfaceUtils.createEmptyTexture(surfaceWidth, surfaceHeight, GLES20.GL_RGBA);
            this.framebufferTexture = i;
            this.framebufferIds = IntBuffer.allocate(1);
            IntBuffer newFramebufferIds = this.framebufferIds;
            GLES20.glGenFramebuffers(1, newFramebufferIds);
            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, this.framebufferIds.get(0));
            GLES20.glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0, GLES20.GL_TEXTURE_2D, i, 0);
            // The completeness result is only logged; both branches fall through and the
            // framebuffer is used either way.
            if (GLES20.glCheckFramebufferStatus(GLES20.GL_FRAMEBUFFER) == GLES20.GL_FRAMEBUFFER_COMPLETE) {
                MediaUtils.logWarning("EditorGLSV", "FBO setup successfully. ");
            } else {
                MediaUtils.logWarning("EditorGLSV", "Error to setup FBO. ");
            }
        }

        @Override
        public TransformableItem findItemAt(EditorHost.EditorOperation operation) {
            // The lookup tries the overlay layer, then the optional background layer, then falls
            // back to the first item. A touch that hits nothing still selects items.get(0), so
            // items must not be empty here.
            TransformableItem item = this.overlayLayer.findOverlayAt(operation);
            if (item == null && this.backgroundLayer != null) {
                item = this.backgroundLayer.findOverlayAt(operation);
            }
            if (item == null) {
                item = (TransformableItem) this.items.get(0);
            }
            // The listener is told and a redraw requested only when the selection changes; a
            // repeated touch on the same item just returns it.
            if (item != this.selectedItem) {
                this.selectedItem = item;
                listener.onShapeSelected(item);
                requestRender();
            }
            return item;
        }
    }
}
