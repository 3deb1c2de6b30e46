/*
 * Gives blenders null, zero and empty defaults and stores two flags that subclasses read when
 * building their shader snippets.
 */
package com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.surface.blend.blenders;

import android.graphics.Bitmap;

public abstract class BlenderBase implements MutableBlender {

    /**
     * When true, subclasses insert effect(...) calls on the region that gets the effect.
     */
    protected boolean hasEffect;
    /**
     * Chooses between the full-shader snippet that samples inputImageTexture itself and the split
     * snippet built on srcTexel, desTexel, splitV and blurV.
     */
    protected boolean useFullShader;

    @Override
    public String getName() {
        return null;
    }

    public Bitmap getThumbnail() {
        return null;
    }

    @Override
    public String getFragmentCode() {
        return null;
    }

    @Override
    public String getVertexCode() {
        return null;
    }

    @Override
    public int getMode() {
        return 0;
    }

    @Override
    public String[] getParamNames() {
        // Returns an empty array rather than null, so callers can iterate the result without a
        // check.
        return new String[0];
    }

    @Override
    public void setEffect(boolean hasEffect) {
        this.hasEffect = hasEffect;
    }

    @Override
    public void setFullShader(boolean useFullShader) {
        this.useFullShader = useFullShader;
    }
}
