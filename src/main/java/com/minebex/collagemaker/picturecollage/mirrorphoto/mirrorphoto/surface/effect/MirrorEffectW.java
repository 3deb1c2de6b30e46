package com.minebex.collagemaker.picturecollage.mirrorphoto.mirrorphoto.surface.effect;

/**
 * The top half repeated below, unreflected.
 */
public class MirrorEffectW extends FoldMirror {
    public MirrorEffectW() {
        super(2, 1, "udrepeat", "t=mod(t,0.5);", "q.y>0.5");
    }
}
