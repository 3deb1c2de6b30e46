/*
 * Draws either a camera frame from an external OES texture or a plain 2D texture through a shader
 * that also offers splitV, isColor and patternColor to spliced-in blender code. The one-int
 * constructor chooses the OES path and locks position, rotation and scale; the three-int one keeps
 * transforms and samples the whole frame. The setters only store values, and uploadUniforms sends
 * them on each draw.
 */
package com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.surface.overlay;

import android.opengl.GLES20;

import com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.support.PreferenceStore;
import com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.surface.gl.ShaderSnippets;

public class PatternOverlay extends GlOverlay {
    private float patternR;
    private float patternG;
    private float patternB;
    private float colorFlag;
    private int textureIndex;
    private boolean useExternalTexture;
    private float splitPosition;

    /**
     * The coordX and coordY lines come from TEXTURE_TYPE_PLACEHOLDER, which getFragmentShader
     * replaces with a per-camera snippet.
     */
    public static String FRAGMENT_SHADER_OES = "#extension GL_OES_EGL_image_external : require\n"
            + "precision mediump float;\n"
            + " varying vec2 textureCoordinate;\n"
            + " uniform samplerExternalOES inputImageTexture;\n"
            + ShaderSnippets.SHADER_HEADER
            + " uniform float splitV; \n"
            + " uniform float isColor;\n"
            + " uniform vec3 patternColor;\n"
            + " vec3 patternTexel; \n"
            + " float channelR;\n"
            + ShaderSnippets.FRAGMENT_CODE_PLACEHOLDER
            + "void main() { \n"
            + ShaderSnippets.TEXTURE_TYPE_PLACEHOLDER
            + " texel = texture2D(inputImageTexture, vec2(coordX, coordY)).rgb;\n"
            + " alpha =  texture2D(inputImageTexture, vec2(coordX, coordY)).a;\n"
            + ShaderSnippets.SHADER_CODE_PLACEHOLDER
            + " gl_FragColor= vec4(texel, alpha); \n"
            + "}\n";
    /**
     * The sample point is computed inline: with sX 0.25 and fW 0.5, s = 1 gives coordX 0.75, so
     * only the framed part of the texture is shown.
     */
    public static String FRAGMENT_SHADER_2D =
            "precision mediump float;\n"
                    + " varying vec2 textureCoordinate;\n"
                    + " uniform sampler2D inputImageTexture;\n"
                    + ShaderSnippets.SHADER_HEADER
                    + ShaderSnippets.FRAGMENT_CODE_PLACEHOLDER
                    + " uniform float splitV; \n"
                    + " uniform float isColor;\n"
                    + " uniform vec3 patternColor;\n"
                    + " vec3 patternTexel; \n"
                    + " float channelR;\n"
                    + "void main() { \n"
                    + "\tfloat coordX= sX+ textureCoordinate.s*fW;\n"
                    + "\tfloat coordY= sY+ textureCoordinate.t*fH;\n"
                    + " texel = texture2D(inputImageTexture, vec2(coordX, coordY)).rgb;\n"
                    + " alpha =  texture2D(inputImageTexture, vec2(coordX, coordY)).a;\n"
                    + ShaderSnippets.SHADER_CODE_PLACEHOLDER
                    + " gl_FragColor= vec4(texel, alpha); \n"
                    + "}\n";

    /**
     * GlOverlay's constructor builds the first program while useExternalTexture is still false, so
     * the OES source is used only when the program is rebuilt after construction, as by setInputs.
     * The camera id is read at each build.
     */
    @Override
    protected String getFragmentShader() {
        if (useExternalTexture) {
            if (PreferenceStore.getInstance().getCameraId() == 1) {
                return FRAGMENT_SHADER_OES.replace(ShaderSnippets.TEXTURE_TYPE_PLACEHOLDER, ShaderSnippets.TEXTURE_TYPE_CAMERA_1);
            } else {
                return FRAGMENT_SHADER_OES.replace(ShaderSnippets.TEXTURE_TYPE_PLACEHOLDER, ShaderSnippets.TEXTURE_TYPE_CAMERA_OTHER);
            }
        } else {
            return FRAGMENT_SHADER_2D;
        }
    }

    @Override
    protected void uploadUniforms() {
        super.uploadUniforms();
        // Binds the sampler named inputImageTexture plus textureIndex to the unit of the same
        // number, so textureIndex 2 sets inputImageTexture2 to unit 2.
        GLES20.glUniform1i(GLES20.glGetUniformLocation(program, "inputImageTexture" + textureIndex), textureIndex);
        if (!useExternalTexture) {
            // Replaces the unit the super call set from textureSlot, so in 2D mode the main image
            // is always read from unit 3.
            GLES20.glUniform1i(GLES20.glGetUniformLocation(program, "inputImageTexture"), 3);
            GLES20.glUniform1f(GLES20.glGetUniformLocation(program, "splitV"), splitPosition);
            GLES20.glUniform3f(GLES20.glGetUniformLocation(program, "patternColor"), patternR, patternG, patternB);
        }
        GLES20.glUniform1f(GLES20.glGetUniformLocation(program, "isColor"), colorFlag);
    }

    /**
     * Path is null and the texture unit is 0.
     */
    public PatternOverlay(int width, int height, int textureUnit) {
        super(null, width, height, 0);
        offsetY = 0F;
        offsetX = 0F;
        frameWidth = 1F;
        frameHeight = 1F;
        textureIndex = textureUnit;
    }

    public PatternOverlay(int textureIndex) {
        super("", 2, 0, 0);
        this.textureIndex = textureIndex;
        useExternalTexture = true;
        translateEnabled = false;
        rotateEnabled = false;
        scaleEnabled = false;
        // splitPosition starts at 0.5 here and at 0 with the other constructor, though only 2D
        // mode uploads it.
        splitPosition = 0.5F;
    }

    public void setPatternColor(float r, float g, float b) {
        this.patternR = r;
        this.patternG = g;
        this.patternB = b;
    }

    /**
     * The shader's isColor uniform is a float, so the flag is sent as 1 or 0.
     */
    public void setColorMode(boolean isColorMode) {
        if (isColorMode) {
            this.colorFlag = 1f;
        } else {
            this.colorFlag = 0f;
        }
    }

    public void setSplitPosition(float splitPosition) {
        this.splitPosition = splitPosition;
    }
}
