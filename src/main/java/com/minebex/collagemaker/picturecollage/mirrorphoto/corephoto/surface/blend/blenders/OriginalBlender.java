/*
 * Contributes an empty snippet in both modes, leaving the image as is, and relies on the base
 * defaults for everything except the thumbnail path.
 */
package com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.surface.blend.blenders;

public class OriginalBlender extends BlenderBase {

    @Override
    public String getShaderCode() {
        return "";
    }

    @Override
    public String getThumbnailPath() {
        return "thumbs/blenders/original.png";
    }

}
