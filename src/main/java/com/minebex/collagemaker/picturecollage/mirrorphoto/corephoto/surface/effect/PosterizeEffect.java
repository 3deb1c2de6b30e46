/*
 * Rounds each channel to the nearest third: 0.4 gives floor(1.7)/3 = 1/3.
 */
package com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.surface.effect;

/**
 * Four levels per channel.
 */
public class PosterizeEffect extends Effect {
    public PosterizeEffect() {
        super("return floor(c*3.0+0.5)/3.0;");
    }
}
