package com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.surface.effect;

import android.graphics.Bitmap;

import com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.surface.blend.Blender;
import com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.surface.gl.ShaderSnippets;

/**
 * A colour effect: the fragment code defines vec3 effect(vec3 c), which blenders and mirrors call
 * on their half, and the shader code applies it to the whole frame. Spatial effects first resample
 * around the pixel's position p in their shader code; effect() keeps only their colour part.
 */
public abstract class Effect implements Blender {
    protected static final String LUMA = "vec3(0.299,0.587,0.114)";
    private final String body;
    private final String spatialCode;
    protected int index;
    protected boolean skipEffect;

    protected Effect(String body) {
        this(body, "");
    }

    protected Effect(String body, String spatialCode) {
        this.body = body;
        this.spatialCode = spatialCode;
    }

    /**
     * GLSL sum of the four samples d away from p along both axes.
     */
    protected static String neighbours(String d) {
        return "(texture2D(inputImageTexture,p+vec2(" + d + ",0.0)).rgb+texture2D(inputImageTexture,p-vec2(" + d
                + ",0.0)).rgb+texture2D(inputImageTexture,p+vec2(0.0," + d + ")).rgb+texture2D(inputImageTexture,p-vec2(0.0,"
                + d + ")).rgb)";
    }

    @Override
    public String getFragmentCode() {
        return "vec3 effect(vec3 c){" + body + "}\n";
    }

    /**
     * Empty when skipped, so only the blender's or mirror's half gets the effect. The braces keep
     * its locals apart from those of the other snippets.
     */
    @Override
    public String getShaderCode() {
        if (skipEffect) {
            return "";
        }
        return "{vec2 p=" + ShaderSnippets.FXPOS + ";" + spatialCode + "texel=effect(texel);}\n";
    }

    @Override
    public String getName() {
        return "e-" + index;
    }

    @Override
    public String getThumbnailPath() {
        return "thumbs/effects/" + index + ".jpg";
    }

    @Override
    public Bitmap getThumbnail() {
        return null;
    }

    @Override
    public String getVertexCode() {
        return null;
    }

    @Override
    public int getMode() {
        return 0;
    }

    @Override
    public String[] getParamNames() {
        return null;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setSkipEffect(boolean skipEffect) {
        this.skipEffect = skipEffect;
    }
}
