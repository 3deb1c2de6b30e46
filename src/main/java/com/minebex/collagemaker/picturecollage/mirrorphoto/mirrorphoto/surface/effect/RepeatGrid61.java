package com.minebex.collagemaker.picturecollage.mirrorphoto.mirrorphoto.surface.effect;

/**
 * Builds shader text for a repeated grid with tiles (3,2). t wraps every 0.33 and s every 0.5, so
 * s=0.7 gives 0.2. In non-preview code these wrapped values feed the sX, sY, fW, fH window
 * directly, while the preview doubles them before sampling. With hasEffect, effect() colours the
 * half where s exceeds 0.5.
 */
public class RepeatGrid61 extends MirrorEffectBase {
    public RepeatGrid61() {
        super(3, 2);
        thumbName = "repeat61";
    }

    @Override
    public String getShaderCode() {
        if (preview) {
            return "float s=coordX;\n" +
                    "float t=coordY;\n" +
                    "t=mod(t,0.33);\n" +
                    "s=mod(s,0.5);\n" +
                    "texel = texture2D(inputImageTexture, vec2(s*2.0,t*2.0)).rgb;\n" +
                    (hasEffect ? "if(coordX>0.5){texel=effect(texel);}\n" : "");
        }
        return "float s= textureCoordinate.x;\n" +
                "float t= textureCoordinate.y;\n" +
                "t=mod(t,0.33);\n" +
                "s=mod(s,0.5);\n" +
                "texel = texture2D(inputImageTexture, vec2(sX+s*fW,sY+t*fH)).rgb;\n" +
                (hasEffect ? "if(textureCoordinate.s>0.5){texel=effect(texel);}\n" : "");
    }

    @Override
    public String getVertexCode() {
        return null;
    }
}
