/*
 * Draws the same red frame as BorderFrameFilter on a TransformOverlay instead, reusing that
 * class's shader; no texture is loaded or deleted.
 */
package com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.surface.filter;

import android.opengl.GLES20;
import com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.surface.overlay.TransformOverlay;

public class BorderFrameSticker extends TransformOverlay {
    private float widthRatio;
    private float heightRatio;


    public BorderFrameSticker() {
        super("", -1, 0, 0, 0, 0);
    }

    @Override
    protected String getFragmentShader() {
        return BorderFrameFilter.fragmentShader;
    }

    @Override
    protected void uploadUniforms() {
        int handle = GLES20.glGetUniformLocation(program, "w");
        GLES20.glUniform1f(handle, widthRatio);
        handle = GLES20.glGetUniformLocation(program, "h");
        GLES20.glUniform1f(handle, heightRatio);
    }
    public void setBorderWidth(float pixels) {
        // The fractions come from the size and user scale at call time, so a later resize or scale
        // change needs another call to keep the frame at the same pixel width.
        widthRatio = pixels / (width * userScaleX);
        heightRatio = pixels / (height * userScaleY);
    }


    @Override
    public void deleteTextures() {
        // do nothing
    }
    @Override
    public void loadTexture() {
        // do nothing
    }
}
