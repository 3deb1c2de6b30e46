/*
 * Edits a shape composition by drawing it in two passes. Each TransformOverlay item is first drawn
 * into an offscreen framebuffer, and then a full-view PatternOverlay is drawn with the current
 * split position. The overlay is rebuilt whenever the surface size is accepted, so it always
 * matches width and height. Adding files and changing blend operations are queued onto the GL
 * thread, and colour changes go straight to the overlay as either a solid tint or a switch back to
 * pattern mode.
 */
package com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.surface;

import android.content.Context;
import android.opengl.GLES20;
import android.widget.Toast;

import com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.surface.listener.SurfaceListener;
import com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.surface.blend.Blender;
import com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.surface.overlay.GlOverlay;
import com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.surface.overlay.PatternOverlay;
import com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.surface.overlay.TransformOverlay;
import com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.surface.overlay.TransformableItem;
import com.minebex.collagemaker.picturecollage.util.MediaUtils;

import java.io.File;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;

public class ShapeEditorGLSV extends FBOEditorBaseGLSV {

    Context context;

    public ShapeEditorGLSV(Context context, SurfaceListener sl) {
        super(context, sl);
        // Starts with the split at 0.8 and passes a texture unit and an overlay type number to the
        // base class.
        splitV = 0.8f;
        textureUnit = 3;
        overlayType = 7;
        this.context = context;
    }

    public void setColor(int color) {
        // a non-zero alpha byte switches colour mode off; otherwise the RGB channels are applied
        int alpha = (color >> 24) & 0xFF;
        if (alpha != 0) {
            try {
                ((PatternOverlay) filter).setColorMode(false);
                return;
            } catch (Exception e1) {
                try {
                    Toast.makeText(context, "Failed to update, please try again...", Toast.LENGTH_SHORT).show();
                } catch (Exception e) {
                    MediaUtils.logException(e);
                }
            }
            return;
        }
        // Each channel is divided by 256. For example, 0x00FF8000 gives r = 255/256 ≈ 0.996, g =
        // 128/256 = 0.5 and b = 0.
        float r = ((color >> 16) & 0xFF) / 256.0f;
        float g = ((color >> 8) & 0xFF) / 256.0f;
        float b = (color & 0xFF) / 256.0f;
        try {
            ((PatternOverlay) filter).setPatternColor(r, g, b);
            ((PatternOverlay) filter).setColorMode(true);
        } catch (Exception e1) {
            try {
                Toast.makeText(context, "Failed to update, please try again...", Toast.LENGTH_SHORT).show();
            } catch (Exception e) {
                MediaUtils.logException(e);
            }
        }
    }


    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        // While the view is enabled, only square sizes are accepted. A non-square change is
        // ignored and keeps the previous size and overlay.
        if (isEnabled() && width != height)
            return;
        this.width = width;
        this.height = height;
        // A new overlay sized to the surface replaces the old one on every accepted change. Items
        // already added keep the sizes they were built with.
        filter = new PatternOverlay((int) this.width, (int) this.height, 1);
        super.onSurfaceChanged(gl, width, height);
    }

    @Override
    public void drawScene() {
        GLES20.glViewport(0, 0, (int) width, (int) height);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
        // The clear colour set here takes effect on the next glClear, including the first clear of
        // the following frame.
        GLES20.glClearColor(1.0f, 1.0f, 1.0f, 1.0f);
        // From here to the unbind, the items are drawn into the offscreen framebuffer. Only after
        // binding 0 again does the overlay draw to the screen.
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, framebufferIds.get(0));
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
        GLES20.glClearColor(1.0f, 1.0f, 1.0f, 1.0f);
        for (TransformableItem item : (List<TransformableItem>) items) {
            item.draw2();
        }
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
        ((PatternOverlay) filter).setSplitPosition(splitV);
        filter.draw2();
    }


    @Override
    public void addFileItems(final File[] files) {
        // The work runs on the GL thread. A null array adds nothing. Each file becomes an item
        // sized to the current surface and is appended in order, so later files draw over earlier
        // ones. No render is requested here.
        queueEvent(new Runnable() {
            @Override
            public void run() {
                if (files != null) {
                    for (File file : files) {
                        TransformOverlay bo = new TransformOverlay(file.getAbsolutePath(), 0, (int) width, (int) height, 0, 1);
                        items.add(bo);
                    }
                }
            }
        });
    }

    @Override
    public void setOperation(final Blender[] operations) {
        MediaUtils.logWarning("ShapeGLSV", "setOperation: ");
        queueEvent(new Runnable() {
            public void run() {
                // If onSurfaceChanged has not created the overlay yet, the operations are dropped
                // without being stored.
                GlOverlay pattern = filter;
                if (pattern != null) {
                    pattern.setInputs(operations);
                    requestRender();
                }
            }
        });
    }

}
