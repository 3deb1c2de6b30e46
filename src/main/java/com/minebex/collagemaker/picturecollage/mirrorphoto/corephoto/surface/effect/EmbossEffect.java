package com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.surface.effect;

/**
 * Grey relief from the difference of two diagonal neighbours; effect() alone greys.
 */
public class EmbossEffect extends Effect {
    public EmbossEffect() {
        super("return vec3(dot(c," + LUMA + "));",
                "texel=vec3(0.5+dot(texture2D(inputImageTexture,p-vec2(0.002)).rgb"
                        + "-texture2D(inputImageTexture,p+vec2(0.002)).rgb," + LUMA + "));");
    }
}
