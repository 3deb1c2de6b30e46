/*
 * In full-shader mode, blurs horizontal bands near the top and bottom and leaves a middle band,
 * optionally with the effect applied. In the other mode it contributes no code.
 */
package com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.surface.blend.blenders;

public class HRectBlender extends BlenderBase {

    @Override
    public String getShaderCode() {
        String blurPart = hasEffect ? "texel=effect(texel);" : "";
        if (!useFullShader)
            return "";
        // For example, t = 0.85 gives absV = 0.35, which is above 0.3, so that pixel is blurred; t
        // = 0.6 stays in the middle band.
        return "float absV= abs(textureCoordinate.t-0.5);\n" +
                "texel = texture2D(inputImageTexture,vec2(coordX,coordY)).rgb;\n" +
                "if(absV > 0.3){texel=blurPixel();}\n" +
                "else{" + blurPart + " }\n";
    }

    @Override
    public String getThumbnailPath() {
        return "thumbs/blenders/hrect.png";
    }

}
