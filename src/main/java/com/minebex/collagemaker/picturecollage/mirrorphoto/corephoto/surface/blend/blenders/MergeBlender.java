/*
 * In split mode, mixes srcTexel and desTexel evenly across the frame by splitV, so 0.8 gives 80%
 * desTexel. In full-shader mode it returns nothing.
 */
package com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.surface.blend.blenders;

public class MergeBlender extends BlenderBase {

    @Override
    public String getShaderCode() {
        return !useFullShader ? "texel= mix(srcTexel, desTexel, splitV);\n" : "";
    }

    @Override
    public String getThumbnailPath() {
        return "thumbs/blenders/merge.png";
    }

}
