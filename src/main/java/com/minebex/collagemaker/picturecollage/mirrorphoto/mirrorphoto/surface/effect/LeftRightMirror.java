/*
 * Builds shader text for a two-tile mirror with tiles (1,2). The right half samples the reflected
 * s, so s=0.8 reads 0.2 and both halves meet in a mirror line at the centre. The sample is then
 * mapped into the window given by sX, sY, fW and fH. With hasEffect, effect() colours only the
 * right half. The preview variant folds on coordY and samples unmapped coordinates.
 */
package com.minebex.collagemaker.picturecollage.mirrorphoto.mirrorphoto.surface.effect;

public class LeftRightMirror extends MirrorEffectBase {
    public LeftRightMirror() {
        super(1, 2);
        thumbName = "lrmirror";
    }

    @Override
    public String getShaderCode() {
        if (preview) {
            return "float s=coordX;\n" +
                    "float t=coordY;\n" +
                    "if(t>0.5){t=1.0-t;}\n" +
                    "texel = texture2D(inputImageTexture, vec2(s,t)).rgb;\n" +
                    (hasEffect ? "if(coordY>0.5){texel=effect(texel);}\n" : "");
        }
        return "float s=textureCoordinate.s;\n" +
                "float t=textureCoordinate.t;\n" +
                "if(s>0.5){s=1.0-s;}\n" +
                "texel = texture2D(inputImageTexture, vec2(sX+s*fW,sY+t*fH)).rgb;\n" +
                (hasEffect ? "if(textureCoordinate.s>0.5){texel=effect(texel);}\n" : "");
    }

    @Override
    public String getVertexCode() {
        return null;
    }
}
