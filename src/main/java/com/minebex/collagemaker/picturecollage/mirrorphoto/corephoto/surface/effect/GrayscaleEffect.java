/*
 * Sets each channel to the dot product of the colour with LUMA.
 */
package com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.surface.effect;

/**
 * Grey by luminance.
 */
public class GrayscaleEffect extends Effect {
    public GrayscaleEffect() {
        super("return vec3(dot(c," + LUMA + "));");
    }
}
