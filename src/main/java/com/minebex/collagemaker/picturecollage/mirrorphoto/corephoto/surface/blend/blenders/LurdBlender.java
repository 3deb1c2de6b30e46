/*
 * Returns the same code whatever useFullShader is. Below t = 0.4 it samples 0.2 up, above t = 0.6
 * it samples 0.2 down and mirrored left to right with the optional effect, and it crossfades in
 * between.
 */
package com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.surface.blend.blenders;

public class LurdBlender extends BlenderBase {

    @Override
    public String getShaderCode() {
        String blurPart = hasEffect ? " texel=effect(texel);" : "";
        return "float s=coordX;\n" +
                "float t=coordY;\n" +
                "if(t<0.4){texel = texture2D(inputImageTexture, vec2(s,t+0.2)).rgb;}\n" +
                "else if(t>0.6){texel = texture2D(inputImageTexture, vec2(1.0-s,t-0.2)).rgb;" +
                blurPart + " }\n" +
                "else{" +
                "vec3 t1=texture2D(inputImageTexture, vec2(s,t+0.2)).rgb; " +
                "vec3 t2=texture2D(inputImageTexture, vec2(1.0-s,t-0.2)).rgb;" +
                (hasEffect ? "t2=effect(t2);" : "") +
                "float param= (t-0.4)/0.2; " +
                "texel= mix(t1,t2,param); " +
                "}\n";
    }

    @Override
    public String getThumbnailPath() {
        return "thumbs/blenders/lurd.png";
    }

}
