package com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.surface.gl;

import android.graphics.Bitmap;
import android.opengl.GLES11Ext;
import android.opengl.GLES20;
import android.opengl.GLUtils;
import android.util.Log;

/**
 * GL helpers shared by the surfaces: textures, shaders and error logging. All calls need the GL
 * context current on the calling thread.
 */
public class SurfaceUtils {
    /**
     * Uploads the bitmap to a new 2D texture on the given unit (GL_TEXTURE0 + n) and returns its
     * id, or -1 for a null bitmap or a failed upload. The bitmap is not recycled.
     */
    public static int loadTexture(int glTextureUnitEnum, Bitmap bitmap) {
        if (bitmap == null) {
            return -1;
        }
        GLES20.glActiveTexture(glTextureUnitEnum);
        int id = genTexture(GLES20.GL_TEXTURE_2D);
        try {
            // An ALPHA_8 bitmap becomes a GL_ALPHA texture.
            GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, bitmap, 0);
        } catch (IllegalArgumentException e) {
            Log.e("SurfaceUtils", "loadTexture: " + e.getMessage());
            GLES20.glDeleteTextures(1, new int[]{id}, 0);
            return -1;
        }
        return id;
    }

    /**
     * Allocates an empty w x h texture of the given format (GL_RGBA, GL_ALPHA) on the active unit.
     */
    public static int createEmptyTexture(int width, int height, int format) {
        int id = genTexture(GLES20.GL_TEXTURE_2D);
        GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, format, width, height, 0, format, GLES20.GL_UNSIGNED_BYTE, null);
        return id;
    }

    /**
     * Element 0 is an external texture for the camera's SurfaceTexture.
     */
    public static int[] createTextures() {
        return new int[]{genTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES)};
    }

    // Linear filtering without mipmaps and edge clamping, as GLES 2 needs for any texture size.
    private static int genTexture(int target) {
        int[] ids = new int[1];
        GLES20.glGenTextures(1, ids, 0);
        GLES20.glBindTexture(target, ids[0]);
        GLES20.glTexParameteri(target, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(target, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(target, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
        GLES20.glTexParameteri(target, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
        return ids[0];
    }

    /**
     * Compiles a shader of the given type; a failure is logged with the source and gives 0.
     */
    public static int loadShader(int type, String source) {
        int shader = GLES20.glCreateShader(type);
        GLES20.glShaderSource(shader, source);
        GLES20.glCompileShader(shader);
        int[] status = new int[1];
        GLES20.glGetShaderiv(shader, GLES20.GL_COMPILE_STATUS, status, 0);
        if (status[0] != GLES20.GL_TRUE) {
            Log.e("SurfaceUtils", "Shader error: " + GLES20.glGetShaderInfoLog(shader) + "\n" + source);
            GLES20.glDeleteShader(shader);
            return 0;
        }
        return shader;
    }

    public static void checkGlError(String tag) {
        int error;
        while ((error = GLES20.glGetError()) != GLES20.GL_NO_ERROR) {
            Log.e("SurfaceUtils", tag + ": glError " + error);
        }
    }
}
