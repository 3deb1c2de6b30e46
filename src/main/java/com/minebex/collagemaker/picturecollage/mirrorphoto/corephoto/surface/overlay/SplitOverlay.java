/*
 * Draws the camera's external texture and, by splitMode, shows it unchanged, takes colour from a
 * second 2D texture, or washes it out. Position, rotation and scale are turned off so the quad
 * fills the view.
 */
package com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.surface.overlay;

import android.opengl.GLES20;

import com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.support.PreferenceStore;
import com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.surface.gl.ShaderSnippets;

public class SplitOverlay extends GlOverlay {
    /**
     * splitMode below 0 takes colour from inputImageTextureSplit at the unshifted coordinate, 0
     * keeps the camera texel, and above 0 computes texel*0.4 + 0.6, so 0.5 becomes 0.8; alpha
     * always comes from the camera.
     */
    public static final String SPLIT_FRAGMENT_SHADER = "#extension GL_OES_EGL_image_external : require\n"
            + " precision mediump float;\n"
            + " varying vec2 textureCoordinate;\n"
            + " uniform samplerExternalOES inputImageTexture;\n"
            + " uniform sampler2D inputImageTextureSplit;\n"
            + " uniform int splitMode;\n"
            + ShaderSnippets.SHADER_HEADER
            + ShaderSnippets.FRAGMENT_CODE_PLACEHOLDER
            + "void main() { \n"
            + ShaderSnippets.TEXTURE_TYPE_PLACEHOLDER
            + " texel = texture2D(inputImageTexture, vec2(coordX, coordY)).rgb;\n"
            + " alpha =  texture2D(inputImageTexture, vec2(coordX, coordY)).a;\n"
            + ShaderSnippets.SHADER_CODE_PLACEHOLDER
            + "if(splitMode<0){\n"
            + "\t\ttexel = texture2D(inputImageTextureSplit, textureCoordinate).rgb;\n"
            + "}else if(splitMode==0){\n"
            + "}else{\n"
            + "\t    texel=texel*0.4+ vec3(0.6,0.6,0.6);\n"
            + "}\n"
            + "  gl_FragColor= vec4(texel, alpha); \n"
            + "}\n";
    /**
     * Texture unit for inputImageTextureSplit; 0 until set.
     */
    private int splitTextureUnit;
    private int splitModeValue;

    public SplitOverlay() {
        super("", 2, 0, 0);
        translateEnabled = false;
        rotateEnabled = false;
        scaleEnabled = false;
    }

    /**
     * The camera id is read only when a program is built, so a camera change shows after the next
     * setInputs.
     */
    @Override
    protected String getFragmentShader() {
        if (PreferenceStore.getInstance().getCameraId() == 1) {
            return SPLIT_FRAGMENT_SHADER.replace(ShaderSnippets.TEXTURE_TYPE_PLACEHOLDER, ShaderSnippets.TEXTURE_TYPE_CAMERA_1);
        } else {
            return SPLIT_FRAGMENT_SHADER.replace(ShaderSnippets.TEXTURE_TYPE_PLACEHOLDER, ShaderSnippets.TEXTURE_TYPE_CAMERA_OTHER);
        }
    }

    @Override
    protected void uploadUniforms() {
        super.uploadUniforms();
        GLES20.glUniform1i(GLES20.glGetUniformLocation(program, "inputImageTextureSplit"), splitTextureUnit);
        GLES20.glUniform1i(GLES20.glGetUniformLocation(program, "splitMode"), splitModeValue);
    }

    public void setSplitTextureUnit(int splitTextureUnit) {
        this.splitTextureUnit = splitTextureUnit;
    }

    public void setSplitMode(int splitModeValue) {
        this.splitModeValue = splitModeValue;
    }
}
