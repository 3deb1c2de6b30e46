package com.minebex.collagemaker.picturecollage.mirrorphoto.mirrorphoto.surface.effect;

/**
 * Reflects across the diagonal from the top right corner.
 */
public class MirrorEffectT extends FoldMirror {
    public MirrorEffectT() {
        super(1, 1, "diag2", "if(s+t>1.0){float k=s;s=1.0-t;t=1.0-k;}", "q.x+q.y>1.0");
    }
}
