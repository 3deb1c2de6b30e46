/*
 * Describes one blend mode: its name, a thumbnail by asset path or as a bitmap, the GLSL snippets
 * it contributes, a mode number and its parameter names.
 */
package com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.surface.blend;

import android.graphics.Bitmap;

public interface Blender {
    String getName();

    String getThumbnailPath();

    Bitmap getThumbnail();

    String getFragmentCode();

    String getShaderCode();

    String getVertexCode();

    int getMode();

    String[] getParamNames();
}
