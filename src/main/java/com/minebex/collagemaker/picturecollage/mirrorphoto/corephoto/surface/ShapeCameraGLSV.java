/*
 * Renders the live camera frame through a pattern overlay for shape capture. Each frame latches
 * the newest camera image, recomputes the layout, copies the offsets, scaled frame size and split
 * position into the overlay, and then draws it. The overlay is created when the GL surface is
 * created, before the base setup runs.
 */
package com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.surface;

import android.content.Context;
import android.opengl.GLES20;

import com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.surface.listener.SurfaceListener;
import com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.surface.overlay.PatternOverlay;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class ShapeCameraGLSV extends CameraGLSV {

    public ShapeCameraGLSV(Context context, SurfaceListener sl) {
        super(context, sl);
    }

    @Override
    protected void drawScene() {
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
        float[] textureMatrix = new float[16];
        // updateTexImage latches the most recent camera frame into the texture, so it has to run
        // before the overlay samples it; the transform matrix is only valid after that latch.
        surfaceTexture.updateTexImage();
        surfaceTexture.getTransformMatrix(textureMatrix);
        computeLayout();
        filter.setOffsetX(offsetX);
        filter.setOffsetY(offsetY);
        filter.setFrameHeight(scaleH);
        filter.setFrameWidth(scaleW);
        ((PatternOverlay) filter).setSplitPosition(splitV);
        filter.draw2();
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        filter = new PatternOverlay(7);
        // The filter field is assigned before delegating, so it is already set when the base-class
        // surface setup runs.
        super.onSurfaceCreated(gl, config);
    }
}
