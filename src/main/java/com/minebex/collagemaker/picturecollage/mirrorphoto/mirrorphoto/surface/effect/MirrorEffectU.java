package com.minebex.collagemaker.picturecollage.mirrorphoto.mirrorphoto.surface.effect;

/**
 * The top half reflected onto the bottom.
 */
public class MirrorEffectU extends FoldMirror {
    public MirrorEffectU() {
        super(2, 1, "tbmirror", "if(t>0.5){t=1.0-t;}", "q.y>0.5");
    }
}
