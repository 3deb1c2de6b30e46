package com.minebex.collagemaker.picturecollage.mirrorphoto.mirrorphoto.surface.effect;

/**
 * Four by four tiles, each reflecting its neighbours.
 */
public class MirrorEffectP extends FoldMirror {
    public MirrorEffectP() {
        super(1, 1, "m44", "s=abs(mod(s*4.0+1.0,2.0)-1.0);t=abs(mod(t*4.0+1.0,2.0)-1.0);", "(q.x-0.5)*(q.y-0.5)<0.0");
    }
}
