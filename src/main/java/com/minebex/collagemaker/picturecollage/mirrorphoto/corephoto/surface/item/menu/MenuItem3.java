/*
 * Plain menu entry that holds a name, a thumbnail path and an index. It has no shader code, no
 * texture parameters and a fixed mode of 0.
 */
package com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.surface.item.menu;

import android.graphics.Bitmap;

public class MenuItem3 implements MenuItem2 {
    private String name;
    private String thumbPath;
    private int index;
    public MenuItem3(String name, String thumbPath, String shaderPrefix, int index){
        this.name=name;
        this.thumbPath= thumbPath;
        this.index=index;
    }

    /**
     * Mode, parameters and all shader code are constant, so entries differ only in name, thumbnail
     * path and index.
     */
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
        return name;
    }

    @Override
    public String getThumbnailPath() {
        return thumbPath;
    }

    @Override
    public Bitmap getThumbnail() {
        return null;
    }

    @Override
    public String getShaderCode() {
        return null;
    }

    /**
     * The index is returned exactly as given to the constructor; no range is checked.
     */
    @Override
    public int getIndex() {
        return index;
    }
}
