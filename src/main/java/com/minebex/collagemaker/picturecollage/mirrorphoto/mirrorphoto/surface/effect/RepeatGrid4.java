/*
 * Builds shader text that repeats the window in a 2x2 grid inside one (1,1) tile. fract(coord*2)
 * restarts each half, so s=0.7 gives 1.4 and then 0.4, and the result is mapped into the sX, sY,
 * fW, fH window. With hasEffect, effect() colours the two quadrants where (s-0.5)(t-0.5) is
 * negative.
 */
package com.minebex.collagemaker.picturecollage.mirrorphoto.mirrorphoto.surface.effect;

public class RepeatGrid4 extends MirrorEffectBase {
    public RepeatGrid4() {
        super(1, 1);
        thumbName = "repeat4";
    }

    @Override
    public String getShaderCode() {
        if (preview) {
            return "float s=coordX;\n" +
                    "float t=coordY;\n" +
                    "if(t>0.5){t=t-0.5;}\n" +
                    "if(s>0.5){s=s-0.5;}\n" +
                    "texel = texture2D(inputImageTexture, vec2(s,t)).rgb;\n" +
                    (hasEffect ? "if((coordX-0.5)*(coordY-0.5)<0.0){texel=effect(texel);}\n" : "");
        }
        return "vec2 nCoord=fract(textureCoordinate*2.0);\n" +
                "float s=nCoord.s;\n" +
                "float t=nCoord.t;\n" +
                "texel = texture2D(inputImageTexture, vec2(sX+s*fW,sY+t*fH)).rgb;\n" +
                (hasEffect ? "if((textureCoordinate.s-0.5)*(textureCoordinate.t-0.5)<0.0){texel=effect(texel);}\n" : "");
    }

    @Override
    public String getVertexCode() {
        return null;
    }
}
