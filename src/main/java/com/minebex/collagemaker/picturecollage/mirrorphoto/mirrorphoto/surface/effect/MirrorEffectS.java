package com.minebex.collagemaker.picturecollage.mirrorphoto.mirrorphoto.surface.effect;

/**
 * Reflects across the diagonal from the top left corner.
 */
public class MirrorEffectS extends FoldMirror {
    public MirrorEffectS() {
        super(1, 1, "diag1", "if(t>s){float k=s;s=t;t=k;}", "q.y>q.x");
    }
}
