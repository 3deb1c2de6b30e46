/*
 * Shows a live camera preview through a SurfaceTexture bound to an external OES texture, and
 * renders only on request. Each new camera frame triggers onFrameAvailable, then requestRender,
 * then drawScene. drawScene takes the newest frame, recomputes the fit if layoutDirty is set and
 * draws through the filter. onSurfaceChanged picks a preview size, restarts the preview and marks
 * the layout dirty. onSurfaceCreated makes the texture and attaches the camera, so setCamera must
 * come before the surface is created for the camera to receive that texture.
 */
package com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.surface;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.opengl.GLES11Ext;
import android.opengl.GLES20;

import com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.support.CameraHelper;
import com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.support.ItemListFactory;
import com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.surface.blend.Blender;
import com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.surface.listener.SurfaceListener;
import com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.surface.gl.SurfaceUtils;
import com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.surface.overlay.DefaultFilter;
import com.minebex.collagemaker.picturecollage.util.MediaUtils;

import java.io.IOException;
import java.util.List;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class CameraGLSV extends CmGLSV
    implements android.graphics.SurfaceTexture.OnFrameAvailableListener
{

    public CameraGLSV(Context context, SurfaceListener surfaceListener)
    {
        super(context, surfaceListener);
        MediaUtils.logWarning("CameraGLSV", "CameraGLSurfaceView Start");
        pool = ItemListFactory.buildSizeItems(0);
        setEGLContextClientVersion(2);
        // Requests 8-bit RGBA, a 16-bit depth buffer and an 8-bit stencil buffer.
        setEGLConfigChooser(8, 8, 8, 8, 16, 8);
        setRenderer(this);
        // Mode 0 is RENDERMODE_WHEN_DIRTY, so a frame is drawn only when requestRender is called.
        setRenderMode(0);
    }

    // Fits the camera preview into the view while keeping its aspect ratio
    protected void computeLayout()
    {
        // Skipped until a preview size is known, which also avoids dividing by zero, and skipped
        // again until the next size change.
        if (layoutDirty && previewWidth != 0.0F && previewHeight != 0.0F)
        {
            float viewWidth = width;
            float viewHeight = height;
            float f;
            float f1;
            // The view's height/width ratio is compared with the preview's width/height ratio. For
            // a 1080x1800 view and a 1920x1080 preview, 1.667 < 1.778 gives f = 1920 and f1 =
            // 1080, so scaleW = 1 and scaleH = 0.9375. For a 1080x2160 view, f1 = 1215, so scaleW
            // ≈ 0.889 and scaleH = 1.
            if (viewHeight >= viewWidth ? !(viewHeight / viewWidth >= previewWidth / previewHeight) : viewWidth / viewHeight > previewHeight / previewWidth)
            {
                f = previewWidth * viewWidth / previewHeight;
                f1 = viewWidth;
            } else
            {
                f1 = previewHeight * viewHeight / previewWidth;
                f = viewHeight;
            }
            scaleW = viewWidth / f1;
            scaleH = viewHeight / f;
            // The offsets center the scaled frame. For example, scaleH 0.9375 gives offsetY
            // 0.03125 on each side.
            offsetX = (1.0F - scaleW) / 2.0F;
            offsetY = (1.0F - scaleH) / 2.0F;
            layoutDirty = false;
            MediaUtils.logWarning("CameraGLSV", (new StringBuilder("sX: ")).append(offsetX).append(" sY:").append(offsetY).append(" fW:").append(scaleW).append(" fH:").append(scaleH).toString());
        }
    }

    @Override
    protected void drawScene()
    {
        float af[] = new float[16];
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
        // Takes the newest camera frame into the external texture. This must run on the GL thread
        // that owns it.
        surfaceTexture.updateTexImage();
        surfaceTexture.getTransformMatrix(af);
        computeLayout();
        filter.setOffsetX(offsetX);
        filter.setOffsetY(offsetY);
        filter.setFrameHeight(scaleH);
        filter.setFrameWidth(scaleW);
        filter.draw2();
    }

    @Override
    public void onFrameAvailable(SurfaceTexture surfacetexture)
    {
        // Can be called from a thread other than the GL thread. requestRender is thread-safe and
        // queues one draw.
        requestRender();
    }

    @Override
    public void onSurfaceChanged(GL10 gl10, int i, int j)
    {
        MediaUtils.logWarning("CameraGLSV", (new StringBuilder("onSurfaceChanged Start: width ")).append(i).append(" height ").append(j).toString());
        super.onSurfaceChanged(gl10, i, j);
        if (camera != null)
        {
            try
            {
                // The preview is stopped before the preview size changes and restarted afterward.
                camera.stopPreview();
                android.hardware.Camera.Parameters parameters = camera.getParameters();
                // The view height is passed first and the view width second, matching the swapped
                // ratio used in computeLayout.
                android.hardware.Camera.Size size = CameraHelper.findOptimalPreviewSize(parameters.getSupportedPreviewSizes(), (int)height, (int)width);
                parameters.setPreviewSize(size.width, size.height);
                camera.setParameters(parameters);
                // These values feed computeLayout on the next frame.
                previewHeight = size.height;
                previewWidth = size.width;
                camera.startPreview();
            }
            catch (Exception exception)
            {
                // If setting parameters fails, the preview is restarted with its old settings so
                // it does not stay stopped, and previewWidth and previewHeight keep their old
                // values.
                exception.printStackTrace();
                try
                {
                    camera.startPreview();
                }
                catch (Exception restartException)
                {
                    restartException.printStackTrace();
                }
            }
        }
        // Set even when there is no camera, so the next frame refits to the new view size.
        layoutDirty = true;
        listener.onSizeChanged(i, j);
        try
        {
            Thread.sleep(50L);
        }
        catch (InterruptedException interruptedexception)
        {
            interruptedexception.printStackTrace();
        }
        MediaUtils.logWarning("CameraGLSV", "onSurfaceChanged End");
    }

    @Override
    public void onSurfaceCreated(GL10 gl10, EGLConfig eglconfig)
    {
        MediaUtils.logWarning("CameraGLSV", "onSurfaceCreated Start");
        super.onSurfaceCreated(gl10, eglconfig);
        // Camera frames reach GL only through the external OES texture target, so the new texture
        // is bound there.
        textureIds = SurfaceUtils.createTextures();
        GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, textureIds[0]);
        // A previous SurfaceTexture from an earlier GL context is released, and a new one is made
        // for the new texture.
        if (surfaceTexture != null)
        {
            surfaceTexture.release();
        }
        surfaceTexture = new SurfaceTexture(textureIds[0]);
        surfaceTexture.setOnFrameAvailableListener(this);
        if (camera != null)
        {
            try
            {
                // A failure is only logged, and the preview then has no texture to draw into.
                camera.setPreviewTexture(surfaceTexture);
            }
            catch (IOException ioexception)
            {
                ioexception.printStackTrace();
            }
        }
        // An existing filter is kept, for example one a subclass set before calling this method,
        // and only its GL buffers are rebuilt for the new context.
        if (filter == null)
        {
            filter = new DefaultFilter();
        } else
        {
            filter.initBuffers();
        }
        listener.onStarted();
        MediaUtils.logWarning("CameraGLSV", "onSurfaceCreated End");
    }

    public void setCamera(Camera camera1)
    {
        camera = camera1;
    }

    public void setOperation(final Blender operations[])
    {
        MediaUtils.logWarning("CameraGLSV", "setOperation: ");
        // Queued so the filter's inputs change on the GL thread between frames. The call has no
        // effect if no filter exists yet.
        queueEvent(new Runnable() {

            @Override
            public void run()
            {
                if (filter != null)
                {
                    filter.setInputs(operations);
                }
            }
        });
    }

    /**
     * Set when the view or preview size changes, and cleared by computeLayout once the fit is
     * recomputed.
     */
    protected boolean layoutDirty;
    protected Camera camera;
    protected List pool;
    /**
     * The preview size chosen in onSurfaceChanged. It stays 0 when there is no camera, which keeps
     * computeLayout from running.
     */
    protected float previewHeight;
    protected float previewWidth;
    /**
     * The offsets and scales are fractions of the view. A scale of 1 gives an offset of 0.
     */
    protected float offsetX;
    protected float offsetY;
    protected float scaleW;
    protected float scaleH;
    protected SurfaceTexture surfaceTexture;
    protected int textureIds[];
}
