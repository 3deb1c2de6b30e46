/*
 * Returns the same code whatever useFullShader is. Left of s = 0.4 it samples 0.2 to the right,
 * right of s = 0.6 it samples 0.2 to the left and flipped vertically with the optional effect, and
 * it crossfades linearly across the middle.
 */
package com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.surface.blend.blenders;

public class UlDrBlender extends BlenderBase {

    @Override
    public String getShaderCode() {
        String blurPart = hasEffect ? " texel=effect(texel);" : "";
        return "float s=coordX;\n" +
                "float t=coordY;\n" +
                "if(s<0.4){texel = texture2D(inputImageTexture, vec2(s+0.2,t)).rgb;}\n" +
                "else if(s>0.6){texel = texture2D(inputImageTexture, vec2(s-0.2,1.0-t)).rgb;" +
                blurPart + " }\n" +
                "else{" +
                "vec3 t1=texture2D(inputImageTexture, vec2(s+0.2,t)).rgb; " +
                "vec3 t2=texture2D(inputImageTexture, vec2(s-0.2,1.0-t)).rgb;" +
                (hasEffect ? "t2=effect(t2);" : "") +
                "float param= (s-0.4)/0.2; " +
                "texel= mix(t1,t2,param); " +
                "}\n";
    }


    @Override
    public String getThumbnailPath() {
        return "thumbs/blenders/uldr.png";
    }

}
