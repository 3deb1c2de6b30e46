/*
 * Draws a texture through a threshold on its alpha channel: the fragment shader samples a cropped
 * region of the texture and keeps a pixel only when its alpha reaches the value set with
 * setThreshold, discarding the rest. The threshold is pushed as the iValue uniform each time
 * uniforms are uploaded. When loadTexture runs, the optional mask bitmap is uploaded to this
 * overlay's texture unit.
 */
package com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.surface.filter;

import android.graphics.Bitmap;
import android.opengl.GLES20;
import com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.surface.gl.ShaderSnippets;
import com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.surface.gl.SurfaceUtils;
import com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.surface.overlay.GlOverlay;

public class AlphaMaskFilter extends GlOverlay {
    private float threshold;
    private Bitmap maskBitmap;
    /**
     * The lookup point is start plus coordinate times size on each axis, so sX, sY, fW and fH pick
     * a sub-rectangle of the texture. A pixel survives when iValue minus alpha is below 0.00195,
     * about 1/512: with threshold 0.5, alpha 0.5 is drawn and alpha 0.49 is discarded.
     */
    public static String fragmentShader =
            "precision mediump float;\n" +
                    " varying vec2 textureCoordinate;\n" +
                    " uniform sampler2D inputImageTexture;\n" +
                    " uniform float iValue;\n" +
                    ShaderSnippets.headerSnippet +
                    ShaderSnippets.functionSnippet +
                    "void main() { \n" +
                    "\tfloat coordX= sX+ textureCoordinate.s*fW;\n" +
                    "\tfloat coordY= sY+ textureCoordinate.t*fH;\n" +
                    " texel = texture2D(inputImageTexture, vec2(coordX, coordY)).rgb;\n" +
                    " alpha =  texture2D(inputImageTexture, vec2(coordX, coordY)).a;\n" +
                    ShaderSnippets.mainSnippet +
                    " if(iValue-alpha<0.00195){gl_FragColor= vec4(texel, alpha);}else{discard;} \n" +
                    "}\n";

    public AlphaMaskFilter(int textureSlot) {
        super("", 0, 0, textureSlot);
    }
    @Override
    public void setViewSize(int width, int height) {
        // content width and height are swapped against the view size
        this.viewWidth = width;
        this.viewHeight = height;
        this.height = viewWidth;
        this.width = viewHeight;
    }

    @Override
    protected String getFragmentShader() {
        return fragmentShader;
    }

    @Override
    protected void uploadUniforms() {
        super.uploadUniforms();
        int handle = GLES20.glGetUniformLocation(program, "iValue");
        GLES20.glUniform1f(handle, threshold);
    }
    public void setThreshold(float thr) {
        threshold = thr;
    }
    public void setMaskBitmap(Bitmap bmp) {
        maskBitmap = bmp;
    }
    @Override
    public void loadTexture() {
        if (maskBitmap != null) {
            // Without a mask bitmap nothing is uploaded. The texture unit is GL_TEXTURE0 offset by
            // the slot given to the constructor.
            SurfaceUtils.loadTexture(textureSlot+GLES20.GL_TEXTURE0, maskBitmap);
        }
    }
}
