package com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.surface.effect;

/**
 * Reflects the first half of the texture onto the second; colours stay.
 */
public class MirrorEffect extends Effect {
    public MirrorEffect() {
        super("return c;",
                "if(p.x>0.5){texel=texture2D(inputImageTexture,vec2(1.0-p.x,p.y)).rgb;}");
    }
}
