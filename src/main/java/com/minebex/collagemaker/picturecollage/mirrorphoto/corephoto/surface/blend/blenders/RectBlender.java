/*
 * Like the radial blender, but it uses the larger of the horizontal and vertical distances from
 * the centre, so the regions are squares. The inner square shows the destination, the outside
 * shows the source or a blur, and a band 0.1 wide crossfades between them.
 */
package com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.surface.blend.blenders;

public class RectBlender extends BlenderBase {

    @Override
    public String getShaderCode() {
        if (useFullShader) {
            // The inner square samples coordinates doubled about the centre, so coordX 0.6 reads
            // 0.7. In the band, absV 0.27 gives param 1 - 0.02 / 0.1 = 0.8, which is mostly the
            // zoomed sample.
            return "float absV= max(abs(textureCoordinate.s-0.5),abs(textureCoordinate.t-0.5));\n" +
                    " if(absV>0.35){texel = texture2D(inputImageTexture, vec2(coordX,coordY)).rgb; texel=blurPixel();}\n" +
                    " else if(absV<0.25){texel = texture2D(inputImageTexture, vec2((coordX-0.5)*2.0+0.5,(coordY-0.5)*2.0+0.5)).rgb; " + (hasEffect ? "texel=effect(texel);" : "") + " }\n" +
                    " else{" +
                    "       float param= 1.0 - (absV-0.25)/0.1; " +
                    "       vec3 srcTexel = texture2D(inputImageTexture, vec2(coordX,coordY)).rgb;" +
                    "       vec3 desTexel=  texture2D(inputImageTexture, vec2((coordX-0.5)*2.0+0.5,(coordY-0.5)*2.0+0.5)).rgb;" +
                    (hasEffect ? "desTexel=effect(desTexel);" : "") +
                    "       texel= mix(srcTexel,desTexel,param); "
                    + " }\n";
        }
        // The centre here is (splitV, splitV) and both limits move out by blurV. For example, with
        // splitV 0.5 and blurV 0, the point (0.9, 0.5) has absV 0.4, above 0.35, so it takes
        // srcTexel.
        return "float absV= max(abs(textureCoordinate.s-splitV),abs(textureCoordinate.t-splitV));\n" +
                "if(absV>0.35+blurV){texel=srcTexel;}\n" +
                "else if(absV<0.25+blurV){texel=desTexel; }\n" +
                "else{" +
                "    float param= 1.0 - (absV-0.25-blurV)/0.1; " +
                "    texel= mix(srcTexel,desTexel,param); " +
                "}\n";
    }

    @Override
    public String getThumbnailPath() {
        return "thumbs/blenders/rr2.png";
    }

}
