/*
 * Builds shader text that samples the window once with no folding, in tile (1,1). Unlike the other
 * effects it ignores hasEffect and always applies effect(), in both preview and non-preview code.
 */
package com.minebex.collagemaker.picturecollage.mirrorphoto.mirrorphoto.surface.effect;

public class SingleMirror extends MirrorEffectBase {
    public SingleMirror() {
        super(1, 1);
        thumbName = "m1";
    }

    @Override
    public String getShaderCode() {
        if (preview) {
            return "float s=coordX;\n" +
                    "float t=coordY;\n" +
                    "texel = texture2D(inputImageTexture, vec2(s,t)).rgb;\n" +
                    "texel=effect(texel);\n";
        }
        return "float s=textureCoordinate.s;\n" +
                "float t=textureCoordinate.t;\n" +
                "texel = texture2D(inputImageTexture, vec2(sX+s*fW,sY+t*fH)).rgb;\n" +
                "texel=effect(texel);\n";
    }

    @Override
    public String getVertexCode() {
        return null;
    }
}
