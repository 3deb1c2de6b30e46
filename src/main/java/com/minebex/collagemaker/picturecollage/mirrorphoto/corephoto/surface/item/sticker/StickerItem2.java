/*
 * Sticker entry that holds a main image path and a second path. The main path is returned as both
 * the texture parameter and the thumbnail path.
 */
package com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.surface.item.sticker;

import android.graphics.Bitmap;

public class StickerItem2 implements DualImageOperationItem {
    private String url;
    private String secondaryUrl;
    /**
     * Only url and secondaryUrl are stored; the other arguments do not affect any result.
     */
    public StickerItem2(String thumb,String mainUrl,String url,String secondaryUrl,int index){
        this.url= url;
        this.secondaryUrl= secondaryUrl;
    }

    @Override
    public int getMode() {
        return 0;
    }

    @Override
    public String[] getParamNames() {
        return new String[]{url};
    }

    /**
     * The second path is handed out through this method, so callers of getVertexCode receive a
     * path here, not shader source.
     */
    @Override
    public String getVertexCode() {
        return secondaryUrl;
    }

    @Override
    public String getFragmentCode() {
        return null;
    }

    @Override
    public String getName() {
        return null;
    }

    @Override
    public String getThumbnailPath() {
        return url;
    }

    @Override
    public Bitmap getThumbnail() {
        return null;
    }

    @Override
    public String getShaderCode() {
        return null;
    }
}
