package com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.surface.effect;

/**
 * High contrast, muted colours and a yellow cast.
 */
public class BrannanEffect extends Effect {
    public BrannanEffect() {
        super("vec3 d=clamp((c-0.5)*1.35+0.5,0.0,1.0);return mix(vec3(dot(d," + LUMA + ")),d,0.6)*vec3(1.05,1.0,0.85);");
    }
}
