package com.minebex.collagemaker.picturecollage.mirrorphoto.mirrorphoto.surface.effect;

/**
 * A mirror given as GLSL statements that fold s and t, and a condition on the unfolded position q
 * that picks the half getting effect(). The editor folds textureCoordinate into one cell (s within
 * 0..1/cols, t within 0..1/rows) and samples the crop; the preview folds the camera coordinates,
 * with s along coordY as in the other mirrors.
 */
abstract class FoldMirror extends MirrorEffectBase {
    private final String fold;
    private final String effectHalf;

    FoldMirror(int rows, int cols, String thumbName, String fold, String effectHalf) {
        super(rows, cols);
        this.thumbName = thumbName;
        this.fold = fold;
        this.effectHalf = effectHalf;
    }

    @Override
    public String getShaderCode() {
        String code = preview ? "float s=coordY;\nfloat t=coordX;\n"
                : "float s=textureCoordinate.s;\nfloat t=textureCoordinate.t;\n";
        String at = preview ? "vec2(t,s)" : "vec2(sX+s*fW,sY+t*fH)";
        code += "vec2 q=vec2(s,t);\n" + fold + "\ntexel = texture2D(inputImageTexture, " + at + ").rgb;\n";
        return hasEffect ? code + "if(" + effectHalf + "){texel=effect(texel);}\n" : code;
    }

    @Override
    public String getVertexCode() {
        return null;
    }
}
