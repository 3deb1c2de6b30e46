/*
 * A GLSurfaceView that is its own renderer and defines the frame steps that subclasses fill in.
 * The first onDrawFrame only calls listener.onRefresh. Frames before onSurfaceChanged draw
 * nothing. Later frames run drawScene, drawOverlay, drawEffects and deliverCapture, in that order.
 * requestCapture sets a flag so the next frame's pixels are read into a Bitmap and handed to the
 * listener. onSurfaceCreated records GL limits for later use.
 */
package com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.surface;

import android.content.Context;
import android.graphics.Bitmap;
import android.opengl.GLES20;
import android.opengl.GLException;
import android.opengl.GLSurfaceView;

import com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.support.PreferenceStore;
import com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.surface.listener.SurfaceListener;
import com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.surface.gl.SurfaceUtils;
import com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.surface.overlay.GlOverlay;
import com.minebex.collagemaker.picturecollage.util.MediaUtils;

import java.nio.Buffer;
import java.nio.IntBuffer;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class CmGLSV extends GLSurfaceView
    implements android.opengl.GLSurfaceView.Renderer
{

    public CmGLSV(Context context, SurfaceListener surfacelistener)
    {
        super(context);
        listener = surfacelistener;
        tag = getClass().getName();
    }

    /**
     * Allocates two int arrays of k * l entries. A 1080x1920 frame needs about 8.3 MB for each, so
     * an OutOfMemoryError can occur. Returns null if the read throws a GLException.
     */
    protected Bitmap readPixels(int i, int j, int k, int l)
        throws OutOfMemoryError
    {
        int ai[] = new int[k * l];
        int ai1[] = new int[k * l];
        IntBuffer intbuffer = IntBuffer.wrap(ai);
        ((Buffer) intbuffer).position(0);
        try
        {
            // GL returns the bottom row first.
            GLES20.glReadPixels(i, j, k, l, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, intbuffer);
        }
        catch (GLException glexception)
        {
            return null;
        }
        // Flip the rows vertically and swap the red and blue channels
        j = 0;
        while (j < l)
        {
            for (i = 0; i < k; i++)
            {
                int i1 = ai[j * k + i];
                // Row j is written to row l - j - 1, so row 0 becomes the last row. The pixel
                // 0xFF0000FF keeps 0xFF000000 and moves its low byte up, giving 0xFFFF0000.
                ai1[(l - j - 1) * k + i] = (i1 & 0xff00ff00) | (16711680 & i1 << 16) | (i1 >> 16 & 0xff);
            }

            j++;
        }
        return Bitmap.createBitmap(ai1, k, l, android.graphics.Bitmap.Config.ARGB_8888);
    }

    protected void deliverCapture()
    {
        // The flag is cleared before notifying the listener, so onBitmapReady may request another
        // capture.
        if (captureRequested)
        {
            Bitmap bitmap = readPixels(0, 0, (int)width, (int)height);
            captureRequested = false;
            listener.onBitmapReady(bitmap);
        }
    }

    protected void drawEffects()
    {
    }

    protected void drawOverlay()
    {
    }

    protected void drawScene()
    {
    }

    public int getMaxNumOfText()
    {
        return maxNumOfText;
    }

    public float getSplitV()
    {
        return splitV;
    }

    public boolean supportsEditing()
    {
        return true;
    }

    public boolean isSquareOnly()
    {
        return false;
    }

    @Override
    public void onDrawFrame(GL10 gl10)
    {
        // The first frame only signals a refresh and draws nothing. Drawing starts once
        // onSurfaceChanged has set surfaceReady.
        if (!initialized)
        {
            listener.onRefresh();
            initialized = true;
        } else
        if (surfaceReady)
        {
            try
            {
                SurfaceUtils.checkGlError((new StringBuilder(String.valueOf(tag))).append(" onDrawFrame Starts.").toString());
                // The order matters: overlay and effects draw on top of the scene, and the capture
                // reads the finished frame.
                drawScene();
                drawOverlay();
                drawEffects();
                deliverCapture();
                return;
            }
            catch (Exception exception)
            {
                // A failing frame is logged and dropped. If the failure comes before
                // deliverCapture, the capture flag stays set for the next frame.
                MediaUtils.logException(exception);
            }
        }
    }

    @Override
    public void onSurfaceChanged(GL10 gl10, int i, int j)
    {
        // The size is stored as float and used by subclasses for viewports, capture size and
        // layout.
        width = i;
        height = j;
        surfaceReady = true;
        GLES20.glViewport(0, 0, i, j);
    }

    @Override
    public void onSurfaceCreated(GL10 gl10, EGLConfig eglconfig)
    {
        int ai[] = new int[1];
        // The number of texture units is also saved to preferences.
        GLES20.glGetIntegerv(GLES20.GL_MAX_TEXTURE_IMAGE_UNITS, ai, 0);
        maxNumOfText = ai[0];
        PreferenceStore.getInstance().putInt("PREF_MAX_NUM_OF_TEXTURE", maxNumOfText);
        GLES20.glGetIntegerv(GLES20.GL_MAX_TEXTURE_SIZE, ai, 0);
        maxTextureSize = ai[0];
    }

    public void requestCapture()
    {
        // The request is needed because subclasses may render only on demand, and the flag is used
        // by the next frame.
        captureRequested = true;
        requestRender();
    }

    public void setSplitV(float f)
    {
        splitV = f;
    }

    protected SurfaceListener listener;
    protected GlOverlay filter;
    protected float height;
    protected float width;
    protected int maxTextureSize;
    protected int maxNumOfText;
    protected float splitV;
    /**
     * Set by requestCapture and cleared by deliverCapture once the pixels have been read.
     */
    protected boolean captureRequested;
    protected boolean initialized;
    protected boolean surfaceReady;
    protected String tag;
}
