/*
 * Builds shader text for a four-way mirror with tiles (1,1). Both axes fold toward the near edge
 * and are doubled, so s=0.8 becomes 0.2 and then 0.4. Each quadrant thus shows the whole window,
 * mirrored about both centre lines, with the picture's origin corner at the outer corners. With
 * hasEffect, effect() colours the quadrants where (s-0.5)(t-0.5) is negative, the two off-diagonal
 * ones.
 */
package com.minebex.collagemaker.picturecollage.mirrorphoto.mirrorphoto.surface.effect;

public class RadialMirror41 extends MirrorEffectBase {
    public RadialMirror41() {
        super(1, 1);
        thumbName = "r41";
    }

    @Override
    public String getShaderCode() {
        if (preview) {
            return "float s=coordX;\n" +
                    "float t=coordY;\n" +
                    "if(t>0.5){t=1.0-t;}\n" +
                    "if(s>0.5){s=1.0-s;}\n" +
                    " s=s*2.0; t=t*2.0;\n" +
                    "texel = texture2D(inputImageTexture, vec2(s,t)).rgb;\n" +
                    (hasEffect ? "if((coordX-0.5)*(coordY-0.5)<0.0){texel=effect(texel);}\n" : "");
        }
        return "float s=textureCoordinate.s;\n" +
                "float t=textureCoordinate.t;\n" +
                "if(t>0.5){t=1.0-t;}\n" +
                "if(s>0.5){s=1.0-s;}\n" +
                " s=s*2.0; t=t*2.0;\n" +
                "texel = texture2D(inputImageTexture, vec2(sX+s*fW,sY+t*fH)).rgb;\n" +
                (hasEffect ? "if((textureCoordinate.s-0.5)*(textureCoordinate.t-0.5)<0.0){texel=effect(texel);}\n" : "");
    }

    @Override
    public String getVertexCode() {
        return null;
    }
}
