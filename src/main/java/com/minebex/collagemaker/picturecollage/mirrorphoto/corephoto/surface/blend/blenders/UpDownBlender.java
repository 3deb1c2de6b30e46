/*
 * Builds a crossfade snippet that depends on the horizontal coordinate s in full-shader mode and
 * on t against the split line in the other mode.
 */
package com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.surface.blend.blenders;

public class UpDownBlender extends BlenderBase {

    @Override
    public String getShaderCode() {
        if (useFullShader) {
            String blurPart = hasEffect ? " texel=effect(texel);" : "";
            // Left of s = 0.4 it samples 0.2 to the right, right of s = 0.6 it samples 0.2 to the
            // left with the optional effect, and in between param (s - 0.4) / 0.2 fades linearly,
            // so s = 0.55 gives 0.75.
            return "float s=coordX;\n" +
                    "float t=coordY;\n" +
                    "if(s<0.4){texel = texture2D(inputImageTexture, vec2(s+0.2,t)).rgb;}\n" +
                    "else if(s>0.6){texel = texture2D(inputImageTexture, vec2(s-0.2,t)).rgb;" +
                    blurPart + " }\n" +
                    "else{" +
                    "vec3 t1=texture2D(inputImageTexture, vec2(s+0.2,t)).rgb; " +
                    "vec3 t2=texture2D(inputImageTexture, vec2(s-0.2,t)).rgb;" +
                    (hasEffect ? "t2=effect(t2);" : "") +
                    "float param= (s-0.4)/0.2; " +
                    "texel= mix(t1,t2,param); " +
                    "}\n";
        }
        // With splitV = 0.8 and blurV = 0.05, t = 0.8 gives param 0.5. Values of t below 0.75 take
        // srcTexel and values of 0.85 or above take desTexel.
        return "if(t<(splitV-blurV)){\n" +
                "\t\ttexel=srcTexel;\n" +
                "}else if(t< (splitV+blurV)){\n " +
                "\tfloat param= (t-splitV+blurV)/(2.0*blurV);\n " +
                "\ttexel= mix(srcTexel, desTexel, param);\n" +
                "}else{\n" +
                "\t\ttexel=desTexel;\n" +
                "}";
    }


    @Override
    public String getThumbnailPath() {
        return "thumbs/blenders/ud2.png";
    }

}
