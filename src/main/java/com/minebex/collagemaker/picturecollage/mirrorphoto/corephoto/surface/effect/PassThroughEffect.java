package com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.surface.effect;

/**
 * Leaves the picture as it is.
 */
public class PassThroughEffect extends Effect {
    public PassThroughEffect() {
        super("return c;");
    }

    @Override
    public String getShaderCode() {
        return "";
    }
}
