/*
 * Describes one pattern fill by numeric id. The pattern image is both its texture parameter and
 * its thumbnail. The shader fragment samples that image tiled, or uses a flat colour.
 */
package com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.surface.item.pattern;

import android.graphics.Bitmap;

public class SizeItem implements FilterOperationItem {
    private int patternId;
    private int inputIndex;
    public SizeItem(int patternId,int inputIndex){
        this.patternId=patternId;
        this.inputIndex= inputIndex;
    }

    /**
     * The mode is the texture slot number, so the shader's inputImageTexture<N> and the slot the
     * texture is bound to must agree.
     */
    @Override
    public int getMode() {
        return inputIndex;
    }

    @Override
    public String[] getParamNames() {
        return new String[]{"thumbs/patterns/"+patternId+".jpg"};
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
        // For id 5, the name is "P-5" and both paths are "thumbs/patterns/5.jpg".
        return "P-"+patternId;
    }

    @Override
    public String getThumbnailPath() {
        return "thumbs/patterns/"+patternId+".jpg";
    }

    @Override
    public Bitmap getThumbnail() {
        return null;
    }

    /**
     * When isColor is above 0.5, the flat patternColor wins. Otherwise fract(coord*4.0) repeats
     * the pattern 4 times on each axis: coordinate 0.3 becomes 1.2, then 0.2.
     */
    @Override
    public String getShaderCode() {
        return "if(isColor>0.5){patternTexel=patternColor;}else{patternTexel = " +
                "texture2D(inputImageTexture"+ inputIndex+", fract(textureCoordinate*4.0)).rgb;}\n";
    }
}
