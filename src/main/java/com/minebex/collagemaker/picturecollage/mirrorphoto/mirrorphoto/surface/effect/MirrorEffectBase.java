/*
 * Shared state for mirror effects: tile counts fixed by the subclass constructor, and the preview
 * and hasEffect flags that subclasses read when building shader text. getThumbnail, getParamNames,
 * getFragmentCode and getMode return fixed null or zero values. The name and thumbnail path derive
 * from index and thumbName.
 */
package com.minebex.collagemaker.picturecollage.mirrorphoto.mirrorphoto.surface.effect;

import android.graphics.Bitmap;

public abstract class MirrorEffectBase implements MirrorEffect {
    protected boolean hasEffect;
    protected int index;
    protected int tilesX;
    protected int tilesY;
    protected boolean preview;
    protected String thumbName;

    public MirrorEffectBase(int tilesX, int tilesY) {
        this.tilesX = tilesX;
        this.tilesY = tilesY;
    }

    /**
     * Index 3 yields "m-3".
     */
    @Override
    public String getName() {
        return "m-" + index;
    }

    @Override
    public Bitmap getThumbnail() {
        return null;
    }

    @Override
    public String[] getParamNames() {
        return null;
    }

    @Override
    public int getMode() {
        return 0;
    }

    @Override
    public String getFragmentCode() {
        return null;
    }

    @Override
    public int getTilesX() {
        return tilesX;
    }

    @Override
    public int getTilesY() {
        return tilesY;
    }

    public void setHasEffect(boolean hasEffect) {
        this.hasEffect = hasEffect;
    }

    /**
     * RadialMirror41, for example, yields "thumbs/mirrors/r41.jpg".
     */
    @Override
    public String getThumbnailPath() {
        return "thumbs/mirrors/" + thumbName + ".jpg";
    }

    @Override
    public void setPreview(boolean preview) {
        this.preview = preview;
    }

    @Override
    public void setIndex(int index) {
        this.index = index;
    }
}
