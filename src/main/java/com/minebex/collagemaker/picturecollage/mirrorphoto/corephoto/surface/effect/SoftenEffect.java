package com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.surface.effect;

/**
 * Blurs towards the neighbours; effect() alone fades the colours a little.
 */
public class SoftenEffect extends Effect {
    public SoftenEffect() {
        super("return mix(c,vec3(dot(c," + LUMA + ")),0.2)*0.9+0.08;",
                "texel=mix(texel,0.25*" + neighbours("0.003") + ",0.6);");
    }
}
