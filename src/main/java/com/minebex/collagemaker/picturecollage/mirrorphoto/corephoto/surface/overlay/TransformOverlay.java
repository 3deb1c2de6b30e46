/*
 * A GlOverlay drawn with the transform fragment shader and its own MVP build.
 */
package com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.surface.overlay;

import android.opengl.Matrix;

import com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.surface.gl.ShaderSnippets;

public class TransformOverlay extends GlOverlay {
    public TransformOverlay(String path, int sourceType, int width, int height, int textureUnit, int fitMode) {
        super(path, sourceType, width, height, textureUnit, fitMode);
    }

    /**
     * Differs from the base in two ways: positionY is not negated, so positive y moves up, and the
     * angle is 180 minus the rotation in degrees, so rotation 0 gives a half turn about -z.
     */
    @Override
    protected void updateMatrix() {
        Matrix.setIdentityM(mvpMatrix, 0);
        if (translateEnabled) {
            Matrix.translateM(mvpMatrix, 0, this.positionX * 2.0f / this.viewWidth, this.positionY * 2.0f / this.viewHeight, 0.0f);
        }
        if (rotateEnabled) {
            Matrix.setRotateM(rotationMatrix, 0, (float) (180.0d - this.rotation * 180.0f / 3.141592653589793d), 0.0f, 0.0f, -1.0f);
            this.savedMatrix = mvpMatrix.clone();
            Matrix.multiplyMM(mvpMatrix, 0, this.savedMatrix, 0, rotationMatrix, 0);
        }
        if (scaleEnabled) {
            Matrix.scaleM(mvpMatrix, 0, this.userScaleX * this.scaleX, this.userScaleY * this.scaleY, 1.0f);
        }
    }

    @Override
    protected String getFragmentShader() {
        return ShaderSnippets.TRANSFORM_FRAGMENT_SHADER;
    }
}
