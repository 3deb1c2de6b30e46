/*
 * Builds shader text for a two-tile mirror with tiles (1,2). s folds outward from the centre, so
 * s=0.8 and s=0.2 both sample 0.3, placing the window's left edge on the centre line with a
 * reflected copy on each side. The sample is then mapped into the sX, sY, fW, fH window. With
 * hasEffect, effect() colours only the right half; the preview variant folds t instead.
 */
package com.minebex.collagemaker.picturecollage.mirrorphoto.mirrorphoto.surface.effect;

public class RightLeftMirror extends MirrorEffectBase {
    public RightLeftMirror() {
        super(1, 2);
        thumbName = "rlmirror";
    }

    @Override
    public String getShaderCode() {
        if (preview) {
            return "float s=coordX;\n" +
                    "float t=coordY;\n" +
                    "if(t>0.5){t=t-0.5;}\n" +
                    "else{t=0.5-t;}\n" +
                    "texel = texture2D(inputImageTexture, vec2(s,t)).rgb;\n" +
                    (hasEffect ? "if(coordY>0.5){texel=effect(texel);}\n" : "");
        }
        return "float s=textureCoordinate.s;\n" +
                "float t=textureCoordinate.t;\n" +
                "if(s>0.5){s=s-0.5;}\n" +
                "else{s=0.5-s;}\n" +
                "texel = texture2D(inputImageTexture, vec2(sX+s*fW,sY+t*fH)).rgb;\n" +
                (hasEffect ? "if(textureCoordinate.s>0.5){texel=effect(texel);}\n" : "");
    }

    @Override
    public String getVertexCode() {
        return null;
    }
}
