package com.minebex.collagemaker.picturecollage.mirrorphoto.mirrorphoto.surface.effect;

/**
 * The picture repeated three by three.
 */
public class MirrorEffectO extends FoldMirror {
    public MirrorEffectO() {
        super(1, 1, "repeat9", "s=fract(s*3.0);t=fract(t*3.0);", "q.x>0.5");
    }
}
