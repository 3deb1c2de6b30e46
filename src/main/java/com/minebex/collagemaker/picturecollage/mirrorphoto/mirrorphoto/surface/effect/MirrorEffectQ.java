package com.minebex.collagemaker.picturecollage.mirrorphoto.mirrorphoto.surface.effect;

/**
 * Three columns, the middle one reflected.
 */
public class MirrorEffectQ extends FoldMirror {
    public MirrorEffectQ() {
        super(1, 3, "m3h", "s=abs(mod(s*3.0+1.0,2.0)-1.0)/3.0;", "q.x>0.5");
    }
}
