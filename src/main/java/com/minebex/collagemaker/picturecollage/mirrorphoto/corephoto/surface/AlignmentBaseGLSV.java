/*
 * Draws two image layers over a transparent background: layers built from the given files, then a
 * last layer from secondPath. Only the first layer goes into a capture. addFileItems queues
 * creation of the GlOverlay layers on the GL thread. drawScene renders only when exactly two
 * layers exist, and deliverCapture reads the frame back after drawScene has left out the second
 * layer. findItemAt returns the first layer for any operation, so gestures move that layer, and
 * onItemSelected ignores selections.
 */
package com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.surface;

import android.graphics.Bitmap;
import android.opengl.GLES20;

import com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.gesture.EditorHost;
import com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.surface.overlay.GlOverlay;
import com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.surface.overlay.TransformableItem;

import java.io.File;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class AlignmentBaseGLSV extends EditorBaseGLSV
{

    protected AlignmentBaseGLSV()
    {
        super(null, null);
    }

    @Override
    public void deliverCapture()
    {
        // Unlike the base class, this notifies the listener before clearing the flag, so
        // captureRequested is still true inside onBitmapReady.
        if (captureRequested)
        {
            Bitmap bitmap = readPixels(0, 0, (int)width, (int)height);
            listener.onBitmapReady(bitmap);
            captureRequested = false;
        }
    }

    @Override
    public void drawScene()
    {
        // With one file plus the secondPath layer the list holds two items. Any other count leaves
        // the frame undrawn and uncleared.
        if (items.size() == 2)
        {
            // Clears to white with zero alpha.
            GLES20.glClearColor(1.0F, 1.0F, 1.0F, 0.0F);
            GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT);
            GLES20.glViewport(0, 0, (int)width, (int)height);
            ((TransformableItem)items.get(0)).draw2();
            // The second layer is left out of captured images
            if (!captureRequested)
            {
                ((TransformableItem)items.get(1)).draw2();
            }
        }
    }

    @Override
    public void addFileItems(final File newFiles[])
    {
        queueEvent(new Runnable() {

            @Override
            public void run()
            {
                if (newFiles != null)
                {
                    File afile[] = newFiles;
                    int i = afile.length;
                    for (int j = 0; j < i; j++)
                    {
                        File file1 = afile[j];
                        GlOverlay gloverlay = new GlOverlay(file1.getAbsolutePath(), 0, (int)width, (int)height, items.size(), 1);
                        items.add(gloverlay);
                    }

                    // The secondPath layer is appended after all file layers, so with one file it
                    // sits at index 1, the layer hidden from captures.
                    GlOverlay gloverlay1 = new GlOverlay(secondPath, 1, (int)width, (int)height, items.size(), 1);
                    items.add(gloverlay1);
                }
            }
        });
    }

    @Override
    public void onItemSelected(TransformableItem transformableitem, EditorHost.EditorOperation editoroperation)
    {
    }

    @Override
    public void onSurfaceCreated(GL10 gl10, EGLConfig eglconfig)
    {
        super.onSurfaceCreated(gl10, eglconfig);
        // Source-alpha blending lets the second layer show the first beneath it wherever the
        // second is transparent.
        GLES20.glEnable(GLES20.GL_CULL_FACE);
        GLES20.glDisable(GLES20.GL_DEPTH_TEST);
        GLES20.glEnable(GLES20.GL_BLEND);
        GLES20.glBlendFunc(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
        // The listener is told only after the blend state is set for this GL context.
        listener.onStarted();
    }

    @Override
    public TransformableItem findItemAt(EditorHost.EditorOperation editoroperation)
    {
        return (TransformableItem)items.get(0);
    }

    private String secondPath;
}
