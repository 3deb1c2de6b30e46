/*
 * Runs an OpenGL ES 2.0 editing surface that draws a filter layer, then a stack of transformable
 * items, then a border around the selected sticker, and turns touches into moves, scales and
 * rotations of the picked item. Touches go to EditorHost, which calls back findItemAt to pick an
 * item and dispatchTouch to apply the gesture. Picking tries the overlay layer, then the
 * background layer, then the items list from the top down. Work that changes GL state is queued
 * with queueEvent onto the render thread, and a frame is drawn only after requestRender. The
 * filter layer, the border item and the layers are built in the surface callbacks, so
 * onSurfaceCreated and onSurfaceChanged must run before drawing or picking.
 */
package com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.surface;

import android.content.Context;
import android.opengl.GLES20;
import android.util.Log;
import android.view.MotionEvent;

import com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.gesture.EditorHost;
import com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.gesture.EditorHost.EditorOperation;
import com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.gesture.EditorHost.TouchPoint;
import com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.support.ItemListFactory;
import com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.surface.blend.Blender;
import com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.surface.listener.SurfaceListener;
import com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.surface.overlay.GlOverlay;
import com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.surface.overlay.TransformableItem;
import com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.surface.filter.BorderFrameFilter;
import com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.surface.filter.ColorPatternFilter;
import com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.surface.image.ImageSticker;
import com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.surface.image.ImageStickerPacker;
import com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.surface.text.TextSticker2;
import com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.surface.text.TextStickerPacker;
import com.minebex.collagemaker.picturecollage.util.MediaUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class EditorBaseGLSV extends CmGLSV implements EditorHost.Listener {

   /**
    * Receives raw MotionEvents and calls back into this view through the EditorHost.Listener
    * methods below.
    */
   private EditorHost gestureDetector = new EditorHost(this);
   /**
    * Reused holder into which each dispatched operation is copied before its flags are passed on.
    */
   private EditorOperation touchState = new EditorOperation();
   /**
    * Gesture mode, cycled through 0, 1 and 2 and starting at 1; populateTouchInfo reads bit 1 and
    * bit 0 of it to choose which transforms a drag may change.
    */
   private int operationMode = 1;
   /**
    * Drawn in list order, so the last item is on top. A CopyOnWriteArrayList lets the render
    * thread iterate a snapshot while the UI thread adds, removes or reorders items.
    */
   protected List items = new CopyOnWriteArrayList();
   protected TextStickerPacker overlayLayer;
   protected ColorPatternFilter filterLayer;
   protected ImageStickerPacker backgroundLayer;
   protected TransformableItem backgroundLayerItem;
   protected TransformableItem selectedItem;
   /**
    * Type codes passed to the TextStickerPacker and ImageStickerPacker constructors; subclasses
    * may change them before the layers are built.
    */
   protected int overlayType = 7;
   protected int backgroundType = 8;
   protected int loadState = 0;
   /**
    * Texture unit counted from GL_TEXTURE0, which subclasses bind their own textures to.
    */
   protected int textureUnit = 7;
   /**
    * Blenders looked up by index from the low 24 bits of an applyEffect code.
    */
   protected List operations;

   public EditorBaseGLSV(Context context, SurfaceListener surfaceListener) {
      super(context, surfaceListener);
      this.operations = ItemListFactory.createNumberedItems(0);
      this.setEGLContextClientVersion(2);
      // Asks for 8 bits each of RGBA, a 16-bit depth buffer and an 8-bit stencil buffer, which
      // stencil-based drawing in subclasses relies on.
      this.setEGLConfigChooser(8, 8, 8, 8, 16, 8);
      this.setRenderer(this);
      // Render mode 0 is RENDERMODE_WHEN_DIRTY: a frame is drawn only after requestRender, so each
      // state change below asks for one.
      this.setRenderMode(0);
   }

   /**
    * Removes the given item from the background layer; nothing is added.
    */
   public void setBackgroundItem(TransformableItem transformableItem){
      backgroundLayer.remove(transformableItem);
   }

   /**
    * Removes the given item from the overlay layer; nothing is added.
    */
   public void setOverlayItem(TransformableItem transformableItem){
      overlayLayer.remove(transformableItem);
   }

   /**
    * The operation is copied, then the item repositions itself from the touch point under the
    * current mode and the operation's flags. The listener hears onShapeAdded on every call, while
    * a frame is requested only when placeAtPoint reports a change.
    */
   public boolean dispatchTouch(TransformableItem item, TouchPoint touchPoint, EditorOperation operation) {
      this.touchState.copyFrom(operation);
      boolean changed = item.placeAtPoint(touchPoint, this.operationMode, this.touchState.getFlags());
      this.listener.onShapeAdded(item);
      if(changed) {
         this.requestRender();
      }

      return changed;
   }

   /**
    * Swaps the draw order of two positions; both indices must lie inside the list or
    * Collections.swap throws.
    */
   public void swapItems(int first, int second) {
      Collections.swap(this.items, first, second);
   }

   public void cycleOperationMode() {
      // Steps 1 to 2 to 0 and back to 1; for example mode 2 gives (2 + 1) % 3 = 0.
      this.operationMode = (this.operationMode + 1) % 3;
      this.requestRender();
   }

   // The high byte selects the effect kind: 0 = plain color, 1 = operation index in the low bytes.
   public void applyEffect(int effectCode) {
      // Example: 0x01000003 gives kind 1 and index 3; a code whose high byte is above 1 matches
      // neither branch and is ignored.
      int kind = effectCode >> 24 & 255;
      if(kind == 0) {
         // The whole code, high byte included, is handed to setColor.
         this.filterLayer.setColor(effectCode);
         this.requestRender();
      } else if(kind == 1) {
         // The blender swap runs on the render thread; the index must lie within operations or get
         // throws there.
         this.queueEvent(new Runnable() {
            public void run() {
               EditorBaseGLSV.this.filterLayer.setInputs(new Blender[]{(Blender)EditorBaseGLSV.this.operations.get(effectCode & 0xffffff)});
               EditorBaseGLSV.this.requestRender();
            }
         });
      }

   }

   /**
    * These overrides narrow the untyped listener callbacks to TransformableItem; each cast throws
    * if EditorHost passes anything else.
    */
   @Override
   public void onItemSelected(Object item, EditorOperation operation) {
      this.onItemSelected((TransformableItem)item, operation);
   }

   @Override
   public boolean dispatchTouch(Object item, TouchPoint touchPoint, EditorOperation operation) {
      return this.dispatchTouch((TransformableItem)item, touchPoint, operation);
   }

   @Override
   public void populateTouchInfo(Object item, TouchPoint touchPoint) {
      this.populateTouchInfo((TransformableItem)item, touchPoint);
   }

   @Override
   protected void drawScene() {
      GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
      GLES20.glViewport(0, 0, (int)this.width, (int)this.height);
      // The filter layer goes first and items follow in list order, so later items cover earlier
      // ones.
      this.filterLayer.draw2();
      Iterator iterator = this.items.iterator();

      while(iterator.hasNext()) {
         ((TransformableItem)iterator.next()).draw2();
      }
   }

   @Override
   protected void drawOverlay() {
      // Skipped until ensureBackgroundLayer has run, which happens only when more than 8 texture
      // units were reported.
      if(backgroundLayer != null ){
         GLES20.glViewport(0, 0, (int)this.width, (int)this.height);
         backgroundLayer.releaseAll();
         // The selection border is left out while a capture is pending, so it does not appear in
         // the read-back image.
         if(!captureRequested){
            if(this.selectedItem != null && this.selectedItem instanceof ImageSticker){
               // The shared border item copies every transform of the selected image sticker so it
               // lines up with it, then draws with a border width of 10.
               backgroundLayerItem.setViewHeight(this.height);
               backgroundLayerItem.setViewWidth(this.width);
               backgroundLayerItem.setX(selectedItem.getX());
               backgroundLayerItem.setY(selectedItem.getY());
               backgroundLayerItem.setUserScaleX(selectedItem.getUserScaleX());
               backgroundLayerItem.setUserScaleY(selectedItem.getUserScaleY());
               backgroundLayerItem.setRotation(selectedItem.getRotation());
               backgroundLayerItem.setScaleX(selectedItem.getScaleX());
               backgroundLayerItem.setScaleY(selectedItem.getScaleY());
               backgroundLayerItem.setWidth(selectedItem.getWidth());
               backgroundLayerItem.setHeight(selectedItem.getHeight());
               ((BorderFrameFilter)backgroundLayerItem).setBorderWidth(10f);

               backgroundLayerItem.draw2();
            }
         }
      }
   }

   @Override
   protected void drawEffects(){
      // Same border drawing as drawOverlay, but gated on the overlay layer and used when the
      // selection is a TextSticker2; both methods move the same backgroundLayerItem.
      if(overlayLayer != null){
         GLES20.glViewport(0, 0, (int)this.width, (int)this.height);
         overlayLayer.releaseAll();
         if(!captureRequested){
            if(this.selectedItem != null && this.selectedItem instanceof TextSticker2){
               backgroundLayerItem.setViewHeight(this.height);
               backgroundLayerItem.setViewWidth(this.width);
               backgroundLayerItem.setX(selectedItem.getX());
               backgroundLayerItem.setY(selectedItem.getY());
               backgroundLayerItem.setUserScaleX(selectedItem.getUserScaleX());
               backgroundLayerItem.setUserScaleY(selectedItem.getUserScaleY());
               backgroundLayerItem.setRotation(selectedItem.getRotation());
               backgroundLayerItem.setScaleX(selectedItem.getScaleX());
               backgroundLayerItem.setScaleY(selectedItem.getScaleY());
               backgroundLayerItem.setWidth(selectedItem.getWidth());
               backgroundLayerItem.setHeight(selectedItem.getHeight());
               ((BorderFrameFilter)backgroundLayerItem).setBorderWidth(10f);

               backgroundLayerItem.draw2();
            }
         }
      }
   }

   public void addFileItems(final File[] files) {
      this.queueEvent(new Runnable() {
         public void run() {
            if(files != null) {
               int i = 0;

               for(int len = files.length; i < len; ++i) {
                  // Each new GlOverlay gets the list size at creation as its index, so adding two
                  // files to an empty list gives indices 0 and 1.
                  GlOverlay item = new GlOverlay(files[i].getAbsolutePath(), 0, (int) EditorBaseGLSV.this.width, (int) EditorBaseGLSV.this.height, EditorBaseGLSV.this.items.size(), 1);
                  EditorBaseGLSV.this.items.add(item);
               }

               // The filter becomes whatever item is first in the list, not necessarily a new one;
               // the list must be non-empty here or get(0) throws.
               EditorBaseGLSV.this.filter =  (GlOverlay) EditorBaseGLSV.this.items.get(0);
            }

         }
      });
   }

   public void setBackgroundPath(final String path) {
         EditorBaseGLSV.this.queueEvent(new Runnable() {
            public void run() {
               Log.i("EditorBaseGLSV", "run: path = " + path);
               // Runs on the render thread; backgroundLayer must already exist, which
               // ensureBackgroundLayer guarantees only when more than 8 texture units were
               // reported.
               EditorBaseGLSV.this.backgroundLayer.addImage(path);
               EditorBaseGLSV.this.requestRender();
            }
         });
   }

   public void setOverlayPath(final String path) {

      try{
         EditorBaseGLSV.this.queueEvent(new Runnable() {
            public void run() {
               // A null path is ignored; otherwise the overlay layer is created on demand with
               // type 7 and sized to the current view.
               if (path != null) {
                  if (EditorBaseGLSV.this.overlayLayer == null){
                     EditorBaseGLSV.this.overlayType = 7;
                     EditorBaseGLSV.this.ensureOverlayLayer();
                  }
                  EditorBaseGLSV.this.overlayLayer.addText(path);
                  EditorBaseGLSV.this.requestRender();
               }
            }
         });
      }catch (Exception e){

      }

   }

   public void setOverlayText(final TextSticker2 sticker,final String text) {
        // The text goes in through setFontName on the calling thread; only the relayout is queued
        // onto the render thread.
        sticker.setFontName(text);
        this.queueEvent(new Runnable() {
            public void run() {
                  EditorBaseGLSV.this.overlayLayer.layoutItem(sticker);
            }
        });
   }

   @Override
   public void onSurfaceChanged(GL10 gl, int surfaceWidth, int surfaceHeight) {
      // In square-only mode, sizes that are not square are ignored.
      if(!this.isSquareOnly() || surfaceWidth == surfaceHeight) {
         super.onSurfaceChanged(gl, surfaceWidth, surfaceHeight);
         this.listener.onSizeChanged(surfaceWidth, surfaceHeight);
         // The layers are built or resized here because they depend on the new width and height.
         // The background layer exists only with more than 8 texture units, which is why other
         // methods check it for null.
         this.ensureOverlayLayer();
         this.updateItemSizes();
         if (maxNumOfText > 8)
            this.ensureBackgroundLayer();
         this.requestRender();
      }
   }

   @Override
   public void onSurfaceCreated(GL10 gl, EGLConfig config) {
      super.onSurfaceCreated(gl, config);
      // Depth testing is off, so overlap is decided only by draw order; standard alpha blending
      // lets transparent sticker pixels show what lies below.
      GLES20.glEnable(GLES20.GL_CULL_FACE);
      GLES20.glDisable(GLES20.GL_DEPTH_TEST);
      GLES20.glEnable(GLES20.GL_BLEND);
      GLES20.glBlendFunc(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
      // The filter layer and the border item are created only here, so drawScene and the border
      // drawing need a created surface.
      this.filterLayer = new ColorPatternFilter();
      backgroundLayerItem = new BorderFrameFilter();
      // A new surface means a new GL context, so each item's buffers are set up again and the
      // layers are reset; every entry in items must be a GlOverlay for this cast.
      this.releaseLayers();
      this.listener.onStarted();
   }

   @Override
   public boolean onTouchEvent(MotionEvent event) {
      return this.gestureDetector.onTouch(event);
   }

   public void clearItems() {
      this.items.clear();
   }

   public void clearSelection() {
      this.selectedItem = null;
   }

   @Override
   public TransformableItem findItemAt(EditorOperation operation) {
      // overlayLayer must already exist, since it is built in onSurfaceChanged; it takes priority
      // over the background layer and the items.
      TransformableItem found = this.overlayLayer.findOverlayAt(operation);
      if(found == null && backgroundLayer != null) {
         found = this.backgroundLayer.findOverlayAt(operation);
      }

      if(found == null) {
         // Topmost item first; coordinates are relative to the view center.
         for(int index = this.items.size(); --index >= 0; found = null) {
            TransformableItem candidate = (TransformableItem)this.items.get(index);
            // Example: on a 1080x1920 view a touch at (540, 960) is tested as (0, 0). The loop's
            // update step clears found on every pass, so missing every item leaves null.
            if(candidate.contains2(operation.getX() - this.width / 2.0F, operation.getY() - this.height / 2.0F)) {
               found = candidate;
               break;
            }
         }
      }

      // The listener and a redraw are triggered only when the selection changes, including to null
      // after a miss.
      if(found != this.selectedItem) {
         this.selectedItem = found;
         this.listener.onShapeSelected(found);
         this.requestRender();
      }

      return found;
   }

   public void onItemSelected(TransformableItem item, EditorOperation operation) {
   }

   public void populateTouchInfo(TransformableItem item, TouchPoint touchPoint) {
      // Mode bits pick the enabled transforms. The flag passed with the averaged scale is on for
      // modes 0 and 1, the flag passed with the separate x and y scales is on for mode 2, and the
      // flag passed with rotation is on for mode 1. Example: scales 1.0 and 2.0 give an average of
      // 1.5.
      touchPoint.setInfo(item.getX(), item.getY(), (this.operationMode & 2) == 0, (item.getUserScaleX() + item.getUserScaleY()) / 2.0F, (this.operationMode & 2) != 0, item.getUserScaleX(), item.getUserScaleY(), (this.operationMode & 1) != 0, item.getRotation());
   }

   public void setOperation(final Blender[] effects) {
      MediaUtils.logWarning("EditorBaseGLSV", "setOperation: ");

      this.queueEvent(new Runnable() {
         public void run() {
            // Both the current filter and the array must be non-null; otherwise the queued task
            // does nothing.
            if (EditorBaseGLSV.this.filter != null && effects != null) {
               EditorBaseGLSV.this.filter.setInputs(effects);
               EditorBaseGLSV.this.requestRender();
            }

         }
      });
   }

   protected void releaseLayers() {
      Iterator iterator = this.items.iterator();

      while(iterator.hasNext()) {
         ((GlOverlay)iterator.next()).initBuffers();
      }

      if(this.overlayLayer != null) {
         this.overlayLayer.resetItems();
      }

      if(this.backgroundLayer != null) {
         this.backgroundLayer.resetItems();
      }

   }

   public void moveToFront(TransformableItem item) {
      // Only an item already in the list is moved, and moving it to the end puts it on top; a
      // redraw is requested either way.
      if(this.items.remove(item)) {
         this.items.add(this.items.size(), item);
      }

      this.requestRender();
   }

   protected void updateItemSizes() {
      this.queueEvent(new Runnable() {
         public void run() {
            Iterator iterator = EditorBaseGLSV.this.items.iterator();

            while(iterator.hasNext()) {
               TransformableItem item = (TransformableItem)iterator.next();
               // Each item is resized to the view and its texture reloaded on the render thread,
               // after which the listener hears onFinished once.
               item.setViewSize((int)EditorBaseGLSV.this.width, (int)EditorBaseGLSV.this.height);
               item.loadTexture();
            }


            EditorBaseGLSV.this.listener.onFinished();

         }
      });
   }

   protected void ensureBackgroundLayer() {
      // Created once with backgroundType; every call resizes it to the view, bounded by
      // maxTextureSize, and lays out its contents again.
      if(this.backgroundLayer == null) {
         this.backgroundLayer = new ImageStickerPacker(this.backgroundType, this.getContext());
      }

      this.backgroundLayer.resize((int)this.width, (int)this.height, this.maxTextureSize);
      this.backgroundLayer.layoutAll();
   }

   protected void ensureOverlayLayer() {
      if(this.overlayLayer == null) {
         // Same lazy creation as the background layer, using overlayType.
         this.overlayLayer = new TextStickerPacker(this.overlayType, this.getContext());
      }

      this.overlayLayer.resize((int)this.width, (int)this.height, this.maxTextureSize);
      this.overlayLayer.layoutAll();
   }

   public void sendToBack(TransformableItem item) {
      if(this.items.remove(item)) {
         // Inserting at index 0 makes the item drawn first, under all others.
         this.items.add(0, item);
      }

      this.requestRender();
   }

   public void removeItem(TransformableItem item) {
      if(this.items != null) {
         // With a non-empty list, the listener hears a removal and a cleared selection even when
         // the item was not in the list.
         if(this.items.size() > 0) {
            this.items.remove(item);
            this.listener.onShapeRemoved(item);
            this.selectedItem = null;
            this.listener.onShapeSelected(null);
         }
      }

      this.requestRender();
   }
}
