/*
 * Describes one frame overlay by name. It builds the frame texture path, the thumbnail path and a
 * display name from that name. Its shader fragment lays the frame over the current pixel using the
 * frame's alpha.
 */
package com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.surface.item.frame;

import android.graphics.Bitmap;

import com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.surface.blend.Blender;

public class ThumbnailItem implements Blender {
    private String frameName;

    public ThumbnailItem(String frameName){
        this.frameName=frameName;
    }
 @Override
    public int getMode() {
        // Mode 1 is fixed for every frame; the other items shown return 0 or a texture index here.
        return 1;
    }

    @Override
    public String[] getParamNames() {
        // For frame "a", the texture path is "textures/frames/a.png", while the thumbnail comes
        // from "thumbs/frames/a.png".
        return new String[]{"textures/frames/"+ frameName+".png"};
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
        return "f-"+ frameName;
    }

    @Override
    public String getThumbnailPath() {
        return "thumbs/frames/"+frameName+".png";
    }

    @Override
    public Bitmap getThumbnail() {
        return null;
    }

    @Override
    public String getShaderCode() {
        // The fragment assumes the surrounding shader declares texel and inputImageTexture1. An
        // alpha of 0 keeps the texel as it is, 1 replaces it with the frame colour, and 0.5 gives
        // an even mix.
        return " vec3 frame= texture2D(inputImageTexture1, textureCoordinate).rgb;\n" +
                " float frameAlpha= texture2D(inputImageTexture1, textureCoordinate).a;\n" +
                " texel= mix(texel, frame, frameAlpha);\r\n";
    }
}
