/*
 * Builds shader text that repeats the window in a 4x4 grid inside one (1,1) tile. fract(coord*4)
 * restarts each quarter, so s=0.3 gives 1.2 and then 0.2, and the result is mapped into the window
 * given by sX, sY, fW and fH. With hasEffect, effect() colours every cell whose s or t lies inside
 * the middle band 0.25 to 0.75.
 */
package com.minebex.collagemaker.picturecollage.mirrorphoto.mirrorphoto.surface.effect;

public class RepeatGrid16 extends MirrorEffectBase {
    public RepeatGrid16() {
        super(1, 1);
        thumbName = "repeat16";
    }

    @Override
    public String getShaderCode() {
        if (preview) {
            return "float s=coordX;\n" +
                    "float t=coordY;\n" +
                    "s=mod(s,0.25);\n" +
                    "t=mod(t,0.25);\n" +
                    "texel = texture2D(inputImageTexture, vec2(s,t)).rgb;\n" +
                    (hasEffect ? "if((coordX>0.25&&coordX<0.75)||(coordY>0.25&&coordY<0.75)){texel=effect(texel);}\n" : "");
        }
        return "vec2 nCoord=fract(textureCoordinate*4.0);\n" +
                "float s=nCoord.s;\n" +
                "float t=nCoord.t;\n" +
                "texel = texture2D(inputImageTexture, vec2(sX+s*fW,sY+t*fH)).rgb;\n" +
                (hasEffect ? "if((textureCoordinate.s>0.25&&textureCoordinate.s<0.75)||(textureCoordinate.t>0.25&&textureCoordinate.t<0.75)){texel=effect(texel);}\n" : "");
    }

    @Override
    public String getVertexCode() {
        return null;
    }
}
