package com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.surface.effect;

/**
 * Darkens towards the corners of the frame.
 */
public class VignetteEffect extends Effect {
    public VignetteEffect() {
        super("return c*smoothstep(0.8,0.25,length(textureCoordinate-0.5));");
    }
}
