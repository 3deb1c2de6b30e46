/*
 * Builds a crossfade snippet that depends on the vertical coordinate t in full-shader mode and on
 * s against the split line in the other mode.
 */
package com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.surface.blend.blenders;

public class LeftRightBlender extends BlenderBase {

    @Override
    public String getShaderCode() {
        if (useFullShader) {
            String blurPart = hasEffect ? " texel=effect(texel);" : "";
            // Below t = 0.4 it samples 0.2 further up, above t = 0.6 it samples 0.2 further down
            // with the optional effect, and in between it fades linearly. For example, t = 0.5
            // gives param 0.5, an even mix.
            return "float s=coordX;\n" +
                    "float t=coordY;\n" +
                    "if(t<0.4){texel = texture2D(inputImageTexture, vec2(s,t+0.2)).rgb;}\n" +
                    "else if(t>0.6){texel = texture2D(inputImageTexture, vec2(s,t-0.2)).rgb;" +
                    blurPart + " }\n" +
                    "else{" +
                    "vec3 t1=texture2D(inputImageTexture, vec2(s,t+0.2)).rgb; " +
                    "vec3 t2=texture2D(inputImageTexture, vec2(s,t-0.2)).rgb;" +
                    (hasEffect ? "t2=effect(t2);" : "") +
                    "float param= (t-0.4)/0.2; " +
                    "texel= mix(t1,t2,param); " +
                    "}\n";
        }
        // With splitV = 0.5 and blurV = 0.1, s = 0.45 gives param (0.45 - 0.5 + 0.1) / 0.2 = 0.25.
        // Values of s below 0.4 take srcTexel and values of 0.6 or above take desTexel.
        return "if(s<(splitV-blurV)){\n" +
                "\t\ttexel=srcTexel;\n" +
                "}else if(s<(splitV+blurV)){\n " +
                "\tfloat param= (s-splitV+blurV)/(2.0*blurV);\n " +
                "    texel= mix(srcTexel, desTexel, param);\n" +
                "}else{\n" +
                "\t\ttexel=desTexel;\n" +
                "}\n";
    }


    @Override
    public String getThumbnailPath() {
        return "thumbs/blenders/lr2.png";
    }

}
