/*
 * Draws a solid red frame around the overlay area with no texture: the shader paints pixels within
 * a set fraction of any edge and discards the interior. setBorderWidth turns a pixel width into
 * those fractions.
 */
package com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.surface.filter;

import android.opengl.GLES20;
import com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.surface.overlay.GlOverlay;

public class BorderFrameFilter extends GlOverlay {
    private float widthRatio;
    private float heightRatio;
    protected static String fragmentShader =
            "precision mediump float;\n" +
                    " varying vec2 textureCoordinate;\n" +
                    " uniform float w;\n" +
                    " uniform float h;\n" +
                    " void main() { \n" +
                    "  float ds=abs(textureCoordinate.s-0.5);\n" +
                    "  float dt=abs(textureCoordinate.t-0.5);\n" +
                    "  if(ds>(0.5-w) || dt>(0.5-h)){gl_FragColor=vec4(1.0, 0.0, 0.0, 1.0); }else{discard;}" +
                    "}\n";


    public BorderFrameFilter() {
        super("", -1, 0, 0);
    }

    @Override
    protected String getFragmentShader() {
        return fragmentShader;
    }

    @Override
    protected void uploadUniforms() {
        int handle = GLES20.glGetUniformLocation(program, "w");
        GLES20.glUniform1f(handle, widthRatio);
        handle = GLES20.glGetUniformLocation(program, "h");
        GLES20.glUniform1f(handle, heightRatio);
    }
    public void setBorderWidth(float pixels) {
        // The ratio is the border over the displayed size. For example, 10 pixels on a width of
        // 500 at user scale 1 gives 0.02, and the shader's test abs(s-0.5) > 0.48 then colors s
        // below 0.02 or above 0.98. Call it after size and user scale are set, because it is not
        // recomputed when they change.
        widthRatio = pixels / (width * userScaleX);
        heightRatio = pixels / (height * userScaleY);
    }
    @Override
    public void deleteTextures() {
        // do nothing
    }
    @Override
    public void loadTexture() {
        // do nothing
    }
}
