package com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.surface.effect;

/**
 * Adds back the detail a 4-neighbour blur removes; effect() alone adds a little contrast.
 */
public class SharpenEffect extends Effect {
    public SharpenEffect() {
        super("return clamp((c-0.5)*1.1+0.5,0.0,1.0);",
                "texel=clamp(texel+texture2D(inputImageTexture,p).rgb-0.25*" + neighbours("0.002") + ",0.0,1.0);");
    }
}
