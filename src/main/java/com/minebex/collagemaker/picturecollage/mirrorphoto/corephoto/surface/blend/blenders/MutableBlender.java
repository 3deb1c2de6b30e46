/*
 * Adds setters for the two flags that change the output of getShaderCode, so they must be set
 * before the code is fetched.
 */
package com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.surface.blend.blenders;

import com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.surface.blend.Blender;

public interface MutableBlender extends Blender {

    void setFullShader(boolean useFullShader);

    void setEffect(boolean hasEffect);
}
