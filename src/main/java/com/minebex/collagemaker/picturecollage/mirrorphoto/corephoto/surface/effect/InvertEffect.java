/*
 * Subtracts each channel from 1.0, so 0.2 becomes 0.8.
 */
package com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.surface.effect;

/**
 * Negative.
 */
public class InvertEffect extends Effect {
    public InvertEffect() {
        super("return 1.0-c;");
    }
}
