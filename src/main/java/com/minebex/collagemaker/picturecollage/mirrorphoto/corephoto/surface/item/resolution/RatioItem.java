/*
 * Stores one output size choice as a thumbnail name plus a scale factor. Only getScale and
 * getThumbnailPath return data; the rest are constant.
 */
package com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.surface.item.resolution;

import android.graphics.Bitmap;

public class RatioItem implements AdjustOperation {
    private float scale;
    private String resolutionName;
    public RatioItem(String resolutionName, float scale){
        this.scale=scale;
        this.resolutionName=resolutionName;
    }

    /**
     * The scale is returned unchanged; no range check is made on it.
     */
    @Override
    public float getScale() {
        return scale;
    }

    @Override
    public int getMode() {
        return 0;
    }

    @Override
    public String[] getParamNames() {
        return null;
    }

    @Override
    public String getVertexCode() {
        return null;
    }

    @Override
    public String getFragmentCode() {
        return null;
    }

    @Override
    public String getName() {
        return null;
    }

    /**
     * The name is appended as-is with no extension added, so it must already include one, e.g.
     * "r1.png" gives "thumbs/resolutions/r1.png".
     */
    @Override
    public String getThumbnailPath() {
        return "thumbs/resolutions/"+ resolutionName;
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
