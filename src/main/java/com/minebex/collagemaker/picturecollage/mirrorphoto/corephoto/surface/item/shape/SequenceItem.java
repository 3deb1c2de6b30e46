/*
 * Describes one mask shape by prefix and index. It builds the mask image path and emits a shader
 * fragment that reads the mask's red channel from a chosen texture slot. That channel picks, per
 * pixel, between the base image and the pattern.
 */
package com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.surface.item.shape;

import android.graphics.Bitmap;

import com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.surface.blend.Blender;

public class SequenceItem implements Blender {
    private int shapeIndex;
    private String shapePrefix;
    private int textureIndex;
    private boolean inverted;
    public SequenceItem(String prefix,String name, int shapeIndex,int index,boolean inverted){
        this.shapeIndex=shapeIndex;
        shapePrefix=prefix;
        textureIndex=index;
        this.inverted=inverted;
    }
    /**
     * The mode is the texture slot number that the shader reads the mask from.
     */
    @Override
    public int getMode() {
        return textureIndex;
    }

    @Override
    public String[] getParamNames() {
        // For prefix "s" and index 3, this gives "thumbs/shapes/s3.jpg", the same path as the
        // thumbnail.
        return new String[]{"thumbs/shapes/"+ shapePrefix + shapeIndex+".jpg"};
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

    @Override
    public String getThumbnailPath() {
        return "thumbs/shapes/"+ shapePrefix + shapeIndex+".jpg";
    }

    @Override
    public Bitmap getThumbnail() {
        return null;
    }

    /**
     * The fragment assumes the enclosing shader declares channelR, texel, patternTexel, splitV,
     * coordX and coordY. Inverted: only pixels where the mask is above 0.5 are reset to the base
     * image. Normal: patternTexel is first mixed with texel (splitV 0.25 gives 0.25 pattern plus
     * 0.75 texel); then mask values below 0.5 take the base image, and the rest take that mix.
     */
    @Override
    public String getShaderCode() {
        if(inverted){
            return "channelR=texture2D(inputImageTexture"+textureIndex+", textureCoordinate).r;" +
                    "if(channelR>0.5){texel = " +
                    "texture2D(inputImageTexture, vec2(coordX, coordY)).rgb;}\n";
        }
        return "channelR=texture2D(inputImageTexture"+textureIndex+", textureCoordinate).r;\n" +
                "patternTexel=splitV*patternTexel+texel*(1.0-splitV);\n" +
                "if(channelR<0.5){texel = " +
                "texture2D(inputImageTexture, vec2(coordX, coordY)).rgb;}else{texel=patternTexel;}\n";
    }
}
