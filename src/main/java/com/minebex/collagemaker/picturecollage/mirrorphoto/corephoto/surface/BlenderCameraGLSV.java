/*
 * Camera preview that draws frames through a BlenderFilter instead of the default filter. It
 * repeats the parent's frame steps, then adds horizontal and vertical step sizes derived from
 * splitV and the view size.
 */
package com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.surface;

import android.content.Context;
import android.opengl.GLES20;

import com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.surface.listener.SurfaceListener;
import com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.surface.overlay.BlenderFilter;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class BlenderCameraGLSV extends CameraGLSV
{

    public BlenderCameraGLSV(Context context, SurfaceListener surfaceListener)
    {
        super(context, surfaceListener);
        // Starts at 0.2 rather than the base class default, so the blend steps are small until
        // setSplitV changes them.
        splitV = 0.2F;
    }

    @Override
    protected void drawScene()
    {
        float af[] = new float[16];
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
        surfaceTexture.updateTexImage();
        surfaceTexture.getTransformMatrix(af);
        computeLayout();
        filter.setOffsetX(offsetX);
        filter.setOffsetY(offsetY);
        filter.setFrameHeight(scaleH);
        filter.setFrameWidth(scaleW);
        ((BlenderFilter)filter).setDeltaH((30F * splitV) / width);
        ((BlenderFilter)filter).setDeltaV((30F * splitV) / height);
        // The step sizes are 30 * splitV divided by the view size: splitV 0.2 on a 1080-wide view
        // gives deltaH = 6 / 1080 ≈ 0.0056.
        filter.draw2();
    }

    @Override
    public void onSurfaceCreated(GL10 gl10, EGLConfig eglconfig)
    {
        // The filter is assigned before the parent runs, so the parent's null check finds it and
        // calls initBuffers instead of installing a DefaultFilter.
        filter = new BlenderFilter();
        super.onSurfaceCreated(gl10, eglconfig);
    }
}
