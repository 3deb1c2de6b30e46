package com.minebex.collagemaker.picturecollage.mirrorphoto.mirrorphoto.surface.effect;

/**
 * Three rows, the middle one reflected.
 */
public class MirrorEffectV extends FoldMirror {
    public MirrorEffectV() {
        super(3, 1, "m3v", "t=abs(mod(t*3.0+1.0,2.0)-1.0)/3.0;", "q.y>0.5");
    }
}
