/*
 * Renders the editor scene offscreen into a texture attached to a framebuffer, then draws that
 * texture to the screen through fboItem. Because setOperation sets blenders on fboItem, effects
 * apply to the whole composited scene rather than to single items. onSurfaceCreated makes fboItem.
 * Each accepted onSurfaceChanged deletes the previous framebuffer and texture and builds new ones
 * at the surface size, so drawScene needs both callbacks to have run.
 */
package com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.surface;

import android.content.Context;
import android.opengl.GLES20;

import com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.surface.blend.Blender;
import com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.surface.gl.SurfaceUtils;
import com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.surface.listener.SurfaceListener;
import com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.surface.overlay.GlOverlay;
import com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.surface.overlay.TransformOverlay;
import com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.surface.overlay.TransformableItem;
import com.minebex.collagemaker.picturecollage.util.MediaUtils;

import java.io.File;
import java.nio.IntBuffer;
import java.util.Iterator;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class FBOEditorBaseGLSV extends EditorBaseGLSV {
   /**
    * Holds the single generated framebuffer name.
    */
   protected IntBuffer framebufferIds;
   protected GlOverlay fboItem;
   /**
    * Color texture attached to the framebuffer; 0 means there is none to delete.
    */
   private int fboTextureId;

   public FBOEditorBaseGLSV(Context context, SurfaceListener surfaceListener) {
      super(context, surfaceListener);
   }

   // Draws the scene into the framebuffer, then draws the framebuffer texture to the screen.
   @Override
   protected void drawScene() {
      GLES20.glViewport(0, 0, (int)this.width, (int)this.height);
      GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, this.framebufferIds.get(0));
      // Clears the offscreen target so the previous frame does not show through; the window
      // surface is cleared separately before fboItem draws.
      GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
      this.filterLayer.draw2();
      Iterator iterator = this.items.iterator();

      while(iterator.hasNext()) {
         ((TransformableItem)iterator.next()).draw2();
      }

      // Binding 0 returns drawing to the window surface.
      GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
      GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
      this.fboItem.draw2();
   }

   @Override
   public void addFileItems(final File[] files) {
      this.queueEvent(new Runnable() {
         public void run() {
            if(files != null) {
               // Items are TransformOverlay instances, and unlike the base class this method
               // leaves filter unchanged.
               for(int i = 0, len = files.length; i < len; ++i) {
                  TransformOverlay overlay = new TransformOverlay(files[i].getAbsolutePath(),0, (int)FBOEditorBaseGLSV.this.width, (int)FBOEditorBaseGLSV.this.height, FBOEditorBaseGLSV.this.items.size(), 1);
                  FBOEditorBaseGLSV.this.items.add(overlay);
               }
            }
         }
      });
   }

   @Override
   public void onSurfaceChanged(GL10 gl, int surfaceWidth, int surfaceHeight) {
      // The square check from the superclass also guards the framebuffer rebuild, so a skipped
      // size keeps the old framebuffer.
      if(!this.isSquareOnly() || surfaceWidth == surfaceHeight) {
         super.onSurfaceChanged(gl, surfaceWidth, surfaceHeight);
         if(this.framebufferIds != null) {
            GLES20.glDeleteFramebuffers(1, this.framebufferIds);
            if(this.fboTextureId != 0) {
               GLES20.glDeleteTextures(1, new int[]{this.fboTextureId}, 0);
            }
         }

         // The texture is created while unit textureUnit (7 by default) is active, the same unit
         // fboItem is given in onSurfaceCreated.
         GLES20.glActiveTexture(this.textureUnit + GLES20.GL_TEXTURE0);
         int textureId = SurfaceUtils.createEmptyTexture(surfaceWidth, surfaceHeight, GLES20.GL_RGBA);
         this.fboTextureId = textureId;
         this.framebufferIds = IntBuffer.allocate(1);
         GLES20.glGenFramebuffers(1, this.framebufferIds);
         GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, this.framebufferIds.get(0));
         GLES20.glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0, GLES20.GL_TEXTURE_2D, textureId, 0);
         // The status is only logged; drawing continues either way.
         if(GLES20.glCheckFramebufferStatus(GLES20.GL_FRAMEBUFFER) == GLES20.GL_FRAMEBUFFER_COMPLETE) {
            MediaUtils.logWarning("FBOEditorBaseGLSV", "\tFBO setup successfully. ");
         } else {
            MediaUtils.logWarning("FBOEditorBaseGLSV", "\tError to setup FBO. ");
         }

         // fboItem is sized to fill the whole surface.
         this.fboItem.setHeight(surfaceHeight);
         this.fboItem.setWidth(surfaceWidth);
         this.fboItem.setViewSize(surfaceWidth, surfaceHeight);
      }
   }

   @Override
   public void onSurfaceCreated(GL10 gl, EGLConfig config) {
      super.onSurfaceCreated(gl, config);
      // A new context makes old texture names meaningless, so the id is reset and the next surface
      // change does not delete a stale texture.
      this.fboTextureId = 0;
      // Given textureUnit as its last argument, the unit the framebuffer texture is created on.
      this.fboItem = new GlOverlay("", 0, 0, this.textureUnit);
   }

   @Override
   public void setOperation(final Blender[] effects) {
      MediaUtils.logWarning("FBOEditorBaseGLSV", "setOperation: ");
      this.queueEvent(new Runnable() {
         public void run() {
            // Runs on the render thread; the effects apply to the offscreen result, and the task
            // does nothing before fboItem exists.
            if (FBOEditorBaseGLSV.this.fboItem != null) {
               FBOEditorBaseGLSV.this.fboItem.setInputs(effects);
               FBOEditorBaseGLSV.this.requestRender();
            }

         }
      });
   }
}
