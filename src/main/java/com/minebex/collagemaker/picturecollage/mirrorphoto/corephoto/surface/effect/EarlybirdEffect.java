package com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.surface.effect;

/**
 * Warm faded vintage tone with softly darkened corners.
 */
public class EarlybirdEffect extends Effect {
    public EarlybirdEffect() {
        super("vec3 d=c*vec3(1.0,0.88,0.7)+vec3(0.1,0.05,0.0);vec2 q=textureCoordinate-0.5;"
                + "return clamp(mix(d,vec3(dot(d," + LUMA + ")),0.25)*(1.0-0.8*dot(q,q)),0.0,1.0);");
    }
}
