package com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.surface.effect;

/**
 * Spreads the tones around mid grey.
 */
public class ContrastEffect extends Effect {
    public ContrastEffect() {
        super("return clamp((c-0.5)*1.5+0.5,0.0,1.0);");
    }
}
