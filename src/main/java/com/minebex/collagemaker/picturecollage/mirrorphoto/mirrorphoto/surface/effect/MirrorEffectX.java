package com.minebex.collagemaker.picturecollage.mirrorphoto.mirrorphoto.surface.effect;

/**
 * The top half turned half round onto the bottom.
 */
public class MirrorEffectX extends FoldMirror {
    public MirrorEffectX() {
        super(2, 1, "ruld", "if(t>0.5){t=1.0-t;s=1.0-s;}", "q.y>0.5");
    }
}
