/*
 * Plain pass-through overlay that draws the shared default shader. The coordinate snippet is
 * chosen by camera id, and iGlobalTime is uploaded on each upload. It manages no textures of its
 * own.
 */
package com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.surface.overlay;

import android.opengl.GLES20;

import com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.support.PreferenceStore;
import com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.surface.gl.ShaderSnippets;

public class DefaultFilter extends GlOverlay {
    private float time;
    public DefaultFilter() {
        super("", 2,0, 0);
        blendEnabled = false;
        depthTestEnabled = false;
        cullFaceEnabled = false;
    }

    @Override
    protected String getFragmentShader() {
        String shader= ShaderSnippets.DEFAULT_SHADER;
        // Camera id 1 gets the rotated coordinates; any other id gets the normal ones.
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
        // The base uniforms are sent first, then iGlobalTime is looked up by name and set.
        GLES20.glUniform1f(GLES20.glGetUniformLocation(program, "iGlobalTime"), time);
    }

    /**
     * Both texture hooks are empty, so this overlay neither loads nor frees any texture; its input
     * must be bound by other code.
     */
    @Override
    public void loadTexture() {
    }

    @Override
    public void deleteTextures() {
    }
}
