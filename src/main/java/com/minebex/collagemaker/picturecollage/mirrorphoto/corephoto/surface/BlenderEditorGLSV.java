/*
 * Blends two image files through a single BlenderFilter and passes splitV and blurV into it on
 * every frame. addFileItems only records the two paths. Textures load later on the GL thread in
 * updateItemSizes, which sets the filter's size, loads the textures and then calls
 * listener.onFinished.
 */
package com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.surface;

import android.content.Context;
import android.opengl.GLES20;

import com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.surface.listener.SurfaceListener;
import com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.surface.overlay.BlenderFilter;

import java.io.File;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class BlenderEditorGLSV extends EditorBaseGLSV
{

    public BlenderEditorGLSV(Context context, SurfaceListener surfaceListener)
    {
        super(context, surfaceListener);
        splitV = 0.5F;
        blurV = 0.05F;
        overlayType = 9;
    }

    @Override
    protected void drawScene()
    {
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
        GLES20.glViewport(0, 0, (int)width, (int)height);
        ((BlenderFilter)filter).setSplitV(splitV);
        ((BlenderFilter)filter).setBlurV(blurV);
        filter.draw2();
    }

    public float getBlurV()
    {
        return blurV;
    }

    @Override
    public void addFileItems(File afile[])
    {
        if (afile != null)
        {
            // Only an array of exactly two files is used; any other count is ignored without
            // notice. Unlike the other surfaces, this sets the paths on the caller's thread and
            // loads no texture here.
            if (afile.length == 2)
            {
                File file = afile[0];
                File file1 = afile[1];
                ((BlenderFilter)filter).setPaths(file.getAbsolutePath(), file1.getAbsolutePath());
            }
        }
    }

    @Override
    public void onSurfaceCreated(GL10 gl10, EGLConfig eglconfig)
    {
        // On the first creation width and height are still 0, since CmGLSV sets them only in
        // onSurfaceChanged. updateItemSizes later gives the filter the real size.
        filter = new BlenderFilter((int)width, (int)height);
        super.onSurfaceCreated(gl10, eglconfig);
    }

    public void setBlurV(float f)
    {
        blurV = f;
    }

    @Override
    protected void updateItemSizes()
    {
        super.updateItemSizes();
        queueEvent(new Runnable() {

            @Override
            public void run()
            {
                // The size is set before loadTexture so textures load for the current view, and
                // onFinished fires only after loading.
                filter.setWidth(width);
                filter.setHeight(height);
                filter.loadTexture();
                listener.onFinished();
            }
        });
    }

    private float blurV;
}
