package com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.surface.effect;

/**
 * Swirls the middle of the picture around its centre; colours stay.
 */
public class WarpEffect extends Effect {
    public WarpEffect() {
        super("return c;",
                "vec2 q=p-0.5;float a=3.0*max(0.0,0.5-length(q));"
                        + "texel=texture2D(inputImageTexture,0.5+mat2(cos(a),sin(a),-sin(a),cos(a))*q).rgb;");
    }
}
