package com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.surface.effect;

/**
 * Stronger colours, pushed away from grey.
 */
public class SaturationEffect extends Effect {
    public SaturationEffect() {
        super("return clamp(mix(vec3(dot(c," + LUMA + ")),c,1.7),0.0,1.0);");
    }
}
