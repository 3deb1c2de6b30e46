/*
 * Image stickers that share one packed texture atlas. getBounds loads the bitmap and reports its
 * size so a packer can reserve a spot. Remote paths go through the image loader, and other paths
 * are read as assets. uploadBitmap then copies the pixels into the atlas at that spot. The
 * fragment shader maps the quad's texture coordinates into the sticker's region of the atlas and
 * paints fully transparent texels with the background colour.
 */
package com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.surface.image;

import android.graphics.Rect;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.support.ImageHelper;
import com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.surface.gl.ShaderSnippets;
import com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.surface.packer.TextureSticker;

public class ImageSticker extends TextureSticker {

    /**
     * The sX, sY, fW and fH uniforms are set by TextureSticker.uploadUniforms. Only texels with
     * alpha exactly 0.0 are replaced by bgColor, so half-transparent edges keep their own colour.
     */
    public static String FRAGMENT_SHADER = ("precision mediump float;\n varying vec2 textureCoordinate;\n uniform sampler2D inputImageTexture;\n uniform vec4 bgColor;\n" + ShaderSnippets.HEADER + ShaderSnippets.HELPERS + "void main() { \n\tfloat coordX= sX+ textureCoordinate.s*fW;\n\tfloat coordY= sY+ textureCoordinate.t*fH;\n texel = texture2D(inputImageTexture, vec2(coordX, coordY)).rgb;\n alpha = texture2D(inputImageTexture, vec2(coordX, coordY)).a;\n if(alpha==0.0){texel=bgColor.rgb;alpha=bgColor.a;}\n gl_FragColor= vec4(texel, alpha); \n}\n");

    public ImageSticker(String path, int viewWidth, int viewHeight, int textureUnit, int tileWidth, int tileHeight) {
        super(path, viewWidth, viewHeight, textureUnit, tileWidth, tileHeight);
    }

    @Override
    protected String getFragmentShader() {
        return FRAGMENT_SHADER;
    }

    @Override
    public Rect getBounds() {
        // A null or empty path gives null, and both packers then skip the sticker without adding
        // it.
        if (this.path != null && !this.path.equals("")) {
            // Any path that contains "http" anywhere is loaded synchronously, with a 240x240
            // target size passed to the loader.
            if (this.path.contains("http")) {
                this.bitmap = ImageLoader.getInstance().loadImageSync(this.path, new ImageSize(240, 240));
            } else {
                this.bitmap = ImageHelper.getCachedInstance().loadAssetBitmap(this.path);
            }
            // A failed load leaves bitmap null, so the result is null and the sticker is not
            // placed.
            if (this.bitmap != null) {
                return new Rect(0, 0, this.bitmap.getWidth(), this.bitmap.getHeight());
            }
        }
        return null;
    }

    @Override
    public void uploadBitmap(int textureId, int startX, int startY) {
        super.uploadBitmap(textureId, startX, startY);
        // These are set after the upload and its layout call. They are set even when the bitmap
        // was null and nothing was uploaded.
        this.userScaleX = 2.0f;
        this.userScaleY = 2.0f;
    }
}
