/*
 * Fills its area either with a flat color or with an input texture tiled four times on each axis,
 * chosen by the isPatternF uniform. setColor switches to the flat color and setInputs switches to
 * the pattern, so whichever was called last wins. Translation, rotation and scaling are disabled
 * in the constructor.
 */
package com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.surface.filter;

import android.graphics.Color;
import android.opengl.GLES20;
import com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.surface.blend.Blender;
import com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.surface.overlay.GlOverlay;

public class ColorPatternFilter extends GlOverlay {
    protected float redComponent;
    protected float greenComponent;
    protected float blueComponent;
    /**
     * A value of 1 selects the tiled texture and 0 the flat color; the shader compares it against
     * 0.5.
     */
    protected float patternFactor;
    protected static String fragmentShader =
            "precision mediump float;\n" +
                    " varying vec2 textureCoordinate;\n" +
                    " uniform float isPatternF;\n" +
                    " uniform vec3 color;\n" +
                    " uniform sampler2D inputImageTexture;\n" +
                    " void main() { \n" +
                    "  if(isPatternF>0.5){gl_FragColor = texture2D(inputImageTexture, fract(textureCoordinate*4.0));}else{gl_FragColor =vec4(color, 1.0);}\n" +
                    "}\n";

    public ColorPatternFilter() {
        super("", -1, 0, 0);
        translateEnabled = false;
        rotateEnabled = false;
        scaleEnabled = false;
        setColor(Color.GRAY);

        patternFactor = 0;
    }
    @Override
    protected String getFragmentShader() {
        return fragmentShader;
    }

    @Override
    public void setInputs(Blender[] blenders) {
        super.setInputs(blenders);
        patternFactor = 1;
    }

    @Override
    protected void uploadUniforms() {
        super.uploadUniforms();
        int handle = GLES20.glGetUniformLocation(program, "isPatternF");
        GLES20.glUniform1f(handle, patternFactor);
        handle = GLES20.glGetUniformLocation(program, "inputImageTexture");
        // The pattern is always sampled from texture unit 0.
        GLES20.glUniform1i(handle, 0);
        handle = GLES20.glGetUniformLocation(program, "color");
        GLES20.glUniform3f(handle, redComponent, greenComponent, blueComponent);
    }

    public void setColor(int color) {
        // Each channel is masked out of the packed color and divided by 256. Color.GRAY
        // (0xFF888888) gives 136/256 = 0.53125 per channel. The alpha byte is ignored because the
        // shader always writes alpha 1.
        blueComponent = color & 0x00ff;
        greenComponent = (color >> 8) & 0x00ff;
        redComponent = (color >> 16) & 0x00ff;
        redComponent /= 256;
        greenComponent /= 256;
        blueComponent /= 256;
        patternFactor = 0;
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
