/*
 * Draws one source image into several collage cells by using the stencil buffer. setCollage has a
 * ShapeRenderer paint the cell shapes into an ALPHA_8 mask, uploads it to an AlphaMaskFilter and
 * records how many cells there are. Each frame stamps one stencil level per cell and then draws
 * the source once per level, so only that cell's pixels receive that pass. startCollageMode
 * removes the borders and turns on per-cell blenders from addOperations, then asks for a capture.
 * deliverCapture feeds the read-back bitmap in as the new source with a pass-through effect, and
 * the borders return. Outside collage mode, captures go to the listener. The border width is
 * persisted in PreferenceStore with a default of 0.02.
 */
package com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.surface;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.opengl.GLES20;

import com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.support.ItemListFactory;
import com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.support.PreferenceStore;
import com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.surface.blend.Blender;
import com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.surface.effect.PassThroughEffect;
import com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.surface.shape.path.ShapeRenderer;
import com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.surface.listener.SurfaceListener;
import com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.surface.overlay.BitmapOverlay;
import com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.surface.filter.AlphaMaskFilter;
import com.minebex.collagemaker.picturecollage.util.MediaUtils;

import java.io.File;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class FiltersEditorGLSV extends EditorBaseGLSV {
   /**
    * Passed to the AlphaMaskFilter constructor; onSurfaceCreated sets it to 1.
    */
   protected int stencilLayers;
   protected AlphaMaskFilter stencilRenderer;
   private List filterOperations;
   /**
    * Holds one byte per mask pixel.
    */
   private ByteBuffer pixelBuffer;
   /**
    * True while a collage capture is pending; the mask is then drawn without borders and per-cell
    * operations are applied.
    */
   private boolean hideBorder;
   private Canvas maskCanvas;
   private ShapeRenderer collage;
   private Bitmap maskBitmap;
   /**
    * Pass-through effect set on the source after a capture.
    */
   private Blender defaultOperation;
   /**
    * Number of collage cells, taken from the renderer's path count; drawScene walks stencil levels
    * 1 to this value.
    */
   private int stencilCount;
   protected float borderWidth;
   /**
    * Passed to each BitmapOverlay the filter is built from.
    */
   protected int maxLayers;


   public FiltersEditorGLSV(Context context, SurfaceListener surfaceListener) {
      super(context, surfaceListener);
      this.operations = ItemListFactory.createNumberedItems(0);
      this.filterOperations = new ArrayList();
      this.defaultOperation = new PassThroughEffect();
      borderWidth = PreferenceStore.getInstance().getFloat("PREF_COLLAGE_CAMERA_BG_BORDER_WIDTH", 0.02f);
   }

   private void applyCapturedBitmap(final Bitmap bitmap) {
      // hideBorder is cleared at once, so the redrawCollage queued below draws the mask with
      // borders again.
      this.hideBorder = false;
      this.queueEvent(new Runnable() {
         public void run() {
            ((BitmapOverlay)FiltersEditorGLSV.this.filter).setBitmap(bitmap);
            // The captured bitmap becomes the new source, which must be a BitmapOverlay; the
            // pass-through operation keeps the per-cell effects already in it from being applied a
            // second time.
            FiltersEditorGLSV.this.filter.setInputs(new Blender[]{FiltersEditorGLSV.this.defaultOperation});
            FiltersEditorGLSV.this.redrawCollage();
            FiltersEditorGLSV.this.requestRender();
         }
      });
   }

   public void addOperations(Blender[] blenders) {
      Blender[] source = blenders;
      int count = blenders.length;

      // Locked because drawScene reads the list on the render thread. Blenders are appended in
      // order, the first going to cell 1, and the array must be non-null.
      synchronized(this.filterOperations) {
         for(int i = 0; i < count; ++i) {
            Blender blender = source[i];
            this.filterOperations.add(blender);
         }
      }

   }

   public void clearOperations() {
      synchronized(this.filterOperations) {
         this.filterOperations.clear();
      }
   }

   public void redrawCollage() {
      this.queueEvent(new Runnable() {
         public void run() {
            int viewWidth = (int)FiltersEditorGLSV.this.width;
            int viewHeight = (int)FiltersEditorGLSV.this.height;
            // Requires setCollage to have run, since collage and maskCanvas come from it; the
            // border scale is 0 while hideBorder is set.
            if(FiltersEditorGLSV.this.hideBorder) {
               FiltersEditorGLSV.this.collage.setBorderScale(0.0F);
            } else {
               FiltersEditorGLSV.this.collage.setBorderScale(borderWidth);
            }

            // Redraws onto the existing mask bitmap and uploads it again.
            FiltersEditorGLSV.this.collage.draw(FiltersEditorGLSV.this.maskCanvas);
            FiltersEditorGLSV.this.stencilRenderer.setViewSize(viewWidth, viewHeight);
            FiltersEditorGLSV.this.stencilRenderer.setMaskBitmap(FiltersEditorGLSV.this.maskBitmap);
            FiltersEditorGLSV.this.stencilRenderer.loadTexture();
            FiltersEditorGLSV.this.requestRender();
         }
      });
   }

   public void startCollageMode() {
      // Order matters: the borderless mask is queued first, then the source is reloaded and
      // captureRequested is set. The next frame therefore draws borderless cells with their
      // operations, and deliverCapture reads it back.
      this.hideBorder = true;
      this.redrawCollage();
      this.queueEvent(new Runnable() {
         public void run() {
            FiltersEditorGLSV.this.filter.setViewSize((int)FiltersEditorGLSV.this.width, (int)FiltersEditorGLSV.this.height);
            FiltersEditorGLSV.this.filter.loadTexture();
            FiltersEditorGLSV.this.listener.onFinished();
            FiltersEditorGLSV.this.captureRequested = true;
            FiltersEditorGLSV.this.requestRender();
         }
      });
   }

   @Override
   protected void deliverCapture() {
      if(!this.captureRequested) {
         return;
      }
      // Reads the whole view; the flag is cleared before delivery so each request captures only
      // one frame.
      final Bitmap bitmap = this.readPixels(0, 0, (int)this.width, (int)this.height);
      this.captureRequested = false;
      // During collage mode the capture becomes the new source; otherwise it goes to the listener.
      if(this.hideBorder) {
         this.applyCapturedBitmap(bitmap);
      } else {
         this.listener.onBitmapReady(bitmap);
      }

   }

   // Writes each collage cell into the stencil buffer, then draws the image once per cell.
   @Override
   protected void drawScene() {
      GLES20.glViewport(0, 0, (int)this.width, (int)this.height);
      GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
      this.filterLayer.draw2();
      GLES20.glEnable(GLES20.GL_STENCIL_TEST);
      GLES20.glClearStencil(0);
      GLES20.glClear(GLES20.GL_STENCIL_BUFFER_BIT);
      GLES20.glColorMask(false, false, false, false);
      GLES20.glDepthMask(false);

      int level;
      // Each pass writes its level into every stencil pixel the mask draw produces under threshold
      // level/256, for example 3/256 ≈ 0.0117 for level 3, and later levels overwrite earlier
      // ones. Color writes are off, so the mask never reaches the screen.
      for(level = 1; level <= this.stencilCount; ++level) {
         GLES20.glStencilFunc(GLES20.GL_ALWAYS, level, -1);
         GLES20.glStencilOp(GLES20.GL_REPLACE, GLES20.GL_REPLACE, GLES20.GL_REPLACE);
         this.stencilRenderer.setThreshold((float)level * 1.0F / 256.0F);
         this.stencilRenderer.draw2();
      }

      GLES20.glColorMask(true, true, true, true);
      GLES20.glDepthMask(true);

      for(level = 1; level <= this.stencilCount; ++level) {
         // Only pixels whose stencil value equals level receive this pass of the image; the 8-bit
         // stencil buffer holds levels up to 255.
         GLES20.glStencilFunc(GLES20.GL_EQUAL, level, -1);
         GLES20.glStencilOp(GLES20.GL_KEEP, GLES20.GL_KEEP, GLES20.GL_KEEP);
         synchronized(this.filterOperations) {
            // Cell level uses operation level - 1. With 3 cells and 2 operations, cell 3 keeps the
            // inputs set for cell 2; outside collage mode the filter keeps whatever inputs it has.
            if(this.hideBorder && level <= this.filterOperations.size()) {
               this.filter.setInputs(new Blender[]{(Blender)this.filterOperations.get(level - 1)});
            }
         }

         this.filter.draw2();
      }

      GLES20.glDisable(GLES20.GL_STENCIL_TEST);
   }

   public float getBorderWidth() {
      return borderWidth;
   }

   @Override
   public void addFileItems(final File[] files) {
      this.queueEvent(new Runnable() {
         public void run() {
            if(files != null) {
                  // Only the first file is used, replacing the filter with a BitmapOverlay the
                  // size of the view; the array needs at least one element.
                  FiltersEditorGLSV.this.filter = new BitmapOverlay(files[0].getAbsolutePath(), (int)FiltersEditorGLSV.this.width, (int)FiltersEditorGLSV.this.height, FiltersEditorGLSV.this.maxLayers);
            }
         }
      });
   }

   @Override
   public void onSurfaceChanged(GL10 gl, int surfaceWidth, int surfaceHeight) {
      if(!this.isSquareOnly() || surfaceWidth == surfaceHeight) {
         super.onSurfaceChanged(gl, surfaceWidth, surfaceHeight);
         if(this.filter != null) {
            // Rebuilds the source's buffers after the size change.
            this.filter.initBuffers();
         }
      }

   }

   @Override
   public void onSurfaceCreated(GL10 gl, EGLConfig config) {
      int[] values = new int[1];
      // The number of texture units is read before super so the overlay and background
      // types chosen here are in place when the layers are built on surface change.
      GLES20.glGetIntegerv(GLES20.GL_MAX_TEXTURE_IMAGE_UNITS, values, 0);
      this.maxNumOfText = values[0];

      // Both branches give 7 layers and 1 stencil layer; only with more than 8 texture units do
      // the layer types change to 8 and 9.
      if (maxNumOfText>8){
         this.maxLayers = 7;
         this.stencilLayers = 1;
         this.overlayType = 8;
         this.backgroundType = 9;
      } else {
         this.maxLayers = 7;
         this.stencilLayers = 1;
      }
      this.stencilRenderer = new AlphaMaskFilter(this.stencilLayers);
      super.onSurfaceCreated(gl, config);
   }

   public void setBorderWidth(float width) {
      // Stored and persisted only; the mask uses it at the next redrawCollage.
      borderWidth = width;
      PreferenceStore.getInstance().putFloat("PREF_COLLAGE_CAMERA_BG_BORDER_WIDTH", width);
   }

   public void setCollage(final ShapeRenderer renderer) {
      this.collage = renderer;
      // Re-reads the persisted border width so a value saved earlier takes effect.
      borderWidth = PreferenceStore.getInstance().getFloat("PREF_COLLAGE_CAMERA_BG_BORDER_WIDTH", 0.02f);
      this.queueEvent(new Runnable() {
         public void run() {
            int viewWidth = (int)FiltersEditorGLSV.this.width;
            int viewHeight = (int)FiltersEditorGLSV.this.height;
            MediaUtils.logWarning("FiltersEditorGLSV", "width:" + viewWidth + " height:" + viewHeight);
            // The mask is an ALPHA_8 bitmap at the current view size, so this must run after the
            // surface has a size.
            FiltersEditorGLSV.this.maskBitmap = Bitmap.createBitmap(viewWidth, viewHeight, Bitmap.Config.ALPHA_8);
            FiltersEditorGLSV.this.maskBitmap.setHasAlpha(true);
            FiltersEditorGLSV.this.maskCanvas = new Canvas(FiltersEditorGLSV.this.maskBitmap);
            renderer.setBorderScale(borderWidth);
            renderer.setSize(viewWidth, viewHeight);
            renderer.draw(FiltersEditorGLSV.this.maskCanvas);
            FiltersEditorGLSV.this.stencilRenderer.setViewSize(viewWidth, viewHeight);
            FiltersEditorGLSV.this.stencilRenderer.setMaskBitmap(FiltersEditorGLSV.this.maskBitmap);
            FiltersEditorGLSV.this.stencilRenderer.loadTexture();
            // ALPHA_8 holds one byte per pixel, so a 1080x1080 view needs 1,166,400 bytes.
            FiltersEditorGLSV.this.pixelBuffer = ByteBuffer.allocate(viewWidth * viewHeight);
            FiltersEditorGLSV.this.maskBitmap.copyPixelsToBuffer(FiltersEditorGLSV.this.pixelBuffer);
            // drawScene uses this cell count from the next frame on.
            FiltersEditorGLSV.this.stencilCount = renderer.getPathCount();
         }
      });
   }

   /**
    * Calls do nothing here; per-cell blenders come from addOperations.
    */
   @Override
   public void setOperation(Blender[] effects) {
   }
}
