package com.minebex.collagemaker.picturecollage.mirrorphoto.mirrorphoto.surface.effect;

/**
 * The left half repeated on the right, unreflected.
 */
public class MirrorEffectR extends FoldMirror {
    public MirrorEffectR() {
        super(1, 2, "lrrepeat", "s=mod(s,0.5);", "q.x>0.5");
    }
}
