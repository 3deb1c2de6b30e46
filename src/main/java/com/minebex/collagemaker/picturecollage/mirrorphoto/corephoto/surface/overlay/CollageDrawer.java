/*
 * Draws the external (camera) texture through a fixed shader. The coordinate snippet is picked by
 * the camera id when the shader text is built, and a split texture unit and split mode are passed
 * as integer uniforms. Both setters store values only; they take effect at the next
 * uploadUniforms.
 */
package com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.surface.overlay;

import android.opengl.GLES20;

import com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.support.PreferenceStore;
import com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.surface.gl.ShaderSnippets;

public class CollageDrawer extends GlOverlay {
    /**
     * COORD_MARKER is a placeholder and must be replaced by getFragmentShader before compiling.
     */
    public final static String SPLIT_MODE_SHADER =
            "#extension GL_OES_EGL_image_external : require\n" +
                    " precision mediump float;\n" +
                    " varying vec2 textureCoordinate;\n" +
                    " uniform samplerExternalOES inputImageTexture;\n" +
                    " uniform sampler2D inputImageTextureSplit;\n" +
                    " uniform int splitMode;\n" +
                    ShaderSnippets.HELPER_FUNCTIONS +
                    ShaderSnippets.BLEND_FUNCTIONS+
                    "void main() { \n"+
                    ShaderSnippets.COORD_MARKER+
                    " texel = texture2D(inputImageTexture, vec2(coordX, coordY)).rgb;\n" +
                    " alpha =  texture2D(inputImageTexture, vec2(coordX, coordY)).a;\n"+
                    ShaderSnippets.POST_PROCESSING+
                    "  gl_FragColor= vec4(texel, alpha); \n}\n";

    private int splitTextureUnit;
    private int splitMode;

    public CollageDrawer() {
        super("", 2, 0, 0);
        // Blending, depth test and culling are off, so this quad overwrites what is beneath it.
        blendEnabled = false;
        depthTestEnabled = false;
        cullFaceEnabled = false;
    }

    @Override
    protected String getFragmentShader() {
        String shader= SPLIT_MODE_SHADER;
        // Camera id 1 uses the rotated coordinate snippet; any other id uses the normal one.
        if(PreferenceStore.getInstance().getCameraId()==1){
            return shader.replace(ShaderSnippets.COORD_MARKER,
                    ShaderSnippets.COORD_ROTATED);
        } else
            return shader.replace(ShaderSnippets.COORD_MARKER,
                    ShaderSnippets.COORD_NORMAL);
    }

    @Override
    protected void uploadUniforms() {
        super.uploadUniforms();
        // A sampler uniform takes a texture unit number (0 for GL_TEXTURE0), not a texture object
        // id, so splitTextureUnit must be a unit index.
        GLES20.glUniform1i(GLES20.glGetUniformLocation(this.program, "inputImageTextureSplit"), splitTextureUnit);
        GLES20.glUniform1i(GLES20.glGetUniformLocation(this.program, "splitMode"), splitMode);

    }

    /**
     * Set this before uploadUniforms; the default 0 points the split sampler at unit 0.
     */
    public void setSplitTextureUnit(int splitTextureUnit) {
        this.splitTextureUnit = splitTextureUnit;
    }
    public void setSplitMode(int splitMode){
        this.splitMode= splitMode;
    }
}
