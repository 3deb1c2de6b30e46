package com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.surface.effect;

/**
 * Screens a wide blur of the bright parts over the picture; effect() alone brightens.
 */
public class GlowEffect extends Effect {
    public GlowEffect() {
        super("return 1.0-(1.0-c)*(1.0-0.3*c);",
                "vec3 b=0.25*" + neighbours("0.008") + ";texel=1.0-(1.0-texel)*(1.0-b*b);");
    }
}
