/*
 * GL overlay for colour adjustment. It samples a sub-rectangle of the input texture, runs the
 * shared post-processing snippet, then applies contrast/saturation/brightness, colour balance and
 * vignette, in that order. The seven values are stored by setAdjustments and sent as uniforms each
 * time uploadUniforms runs.
 */
package com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.surface.overlay;

import android.opengl.GLES20;

import com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.surface.gl.ShaderSnippets;

public class AdjustFilter extends GlOverlay {
    /**
     * The defaults give no change: the factors start at 1 and the vignette and colour shifts at 0.
     */
    private float brightness= 1.0f;
    private float contrast= 1.0f;
    private float saturation=1.0f;
    private float vignette= 0.0f;

    private float redShift= 0.0f;
    private float greenShift=0.0f;
    private float blueShift=0.0f;

    /**
     * The order of the three adjustment calls matters: colour balance works on the already
     * contrast-adjusted colour, and vignette is applied last. The original alpha is passed
     * through.
     */
    public static String COLOR_ADJUST_SHADER="precision mediump float;\n" +
            " varying vec2 textureCoordinate;\n" +
            " uniform sampler2D inputImageTexture;\n" +
            ShaderSnippets.HELPER_FUNCTIONS +
            ShaderSnippets.BLEND_FUNCTIONS+
            " uniform float brightness; \n" +
            " uniform float contrast;\n" +
            " uniform float saturation;\n" +
            " uniform float vignette;\n" +
            " uniform float redShift;\n" +
            " uniform float greenShift;\n" +
            " uniform float blueShift;\n" +
            ShaderSnippets.COLOR_BALANCE_FUNCTIONS+
            ShaderSnippets.VIGNETTE_FUNCTIONS+
            ShaderSnippets.CONTRAST_FUNCTIONS+
            "void main() { \n" +
            "\tfloat coordX= sX+ textureCoordinate.s*fW;\n" +
            "\tfloat coordY= sY+ textureCoordinate.t*fH;\n" +
            " texel = texture2D(inputImageTexture, vec2(coordX, coordY)).rgb;\n" +
            " alpha =  texture2D(inputImageTexture, vec2(coordX, coordY)).a;\n" +
             ShaderSnippets.POST_PROCESSING+
            " texel = doContrastSaturationBrightness(texel, brightness,saturation,contrast);\n" +
            " texel = doColorBalance(texel, redShift, greenShift, blueShift);\n" +
            " texel = doVignette(texel, vignette); \n" +
            " gl_FragColor= vec4(texel, alpha); \n}\n";


    public AdjustFilter(String displayMode, int width, int height, int heightOffset) {
        super(displayMode, width, height, heightOffset);

        // Blending, depth test and face culling are off, so the full-screen quad simply overwrites
        // the target.
        blendEnabled = false;
        depthTestEnabled = false;
        cullFaceEnabled = false;
    }

    @Override
    protected String getFragmentShader() {
        return COLOR_ADJUST_SHADER;
    }

    @Override
    protected void uploadUniforms() {
        // The base uniforms go first; each uniform location is then looked up by name on every
        // upload.
        super.uploadUniforms();
        GLES20.glUniform1f(GLES20.glGetUniformLocation(program, "brightness"), brightness);
        GLES20.glUniform1f(GLES20.glGetUniformLocation(program, "contrast"), contrast);
        GLES20.glUniform1f(GLES20.glGetUniformLocation(program, "saturation"), saturation);
        GLES20.glUniform1f(GLES20.glGetUniformLocation(program, "vignette"), vignette);
        GLES20.glUniform1f(GLES20.glGetUniformLocation(program, "redShift"), redShift);
        GLES20.glUniform1f(GLES20.glGetUniformLocation(program, "greenShift"),greenShift);
        GLES20.glUniform1f(GLES20.glGetUniformLocation(program, "blueShift"),blueShift);
    }

    /**
     * Values are only stored here; they reach the GPU at the next uploadUniforms.
     */
    public void setAdjustments(float brightness, float contrast, float saturation, float vignette,
                               float redShift, float greenShift, float blueShift){
        this.brightness= brightness;
        this.contrast= contrast;
        this.saturation=saturation;
        this.vignette = vignette;
        this.redShift=redShift;
        this.greenShift=greenShift;
        this.blueShift= blueShift;
    }
}
