package com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.surface.effect;

/**
 * Darkens the shadows and tints them blue; highlights stay.
 */
public class ShadowEffect extends Effect {
    public ShadowEffect() {
        super("return c*mix(vec3(0.55,0.55,0.68),vec3(1.0),smoothstep(0.0,0.6,dot(c," + LUMA + ")));");
    }
}
