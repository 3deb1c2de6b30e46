package com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.surface.effect;

/**
 * Brown toned monochrome (the classic sepia matrix).
 */
public class SepiaEffect extends Effect {
    public SepiaEffect() {
        super("return clamp(c*mat3(0.393,0.769,0.189,0.349,0.686,0.168,0.272,0.534,0.131),0.0,1.0);");
    }
}
