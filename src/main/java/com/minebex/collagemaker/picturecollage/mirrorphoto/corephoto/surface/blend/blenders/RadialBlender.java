/*
 * Blends a disc into a ring around a centre. The inner disc shows the destination, the outer area
 * shows the source or a blur, and a ring of width 0.1 crossfades between them.
 */
package com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.surface.blend.blenders;

public class RadialBlender extends BlenderBase {
    @Override
    public String getShaderCode() {
        // The distance is measured from the point (splitV, splitV), since subtracting a float
        // subtracts it from both components. For example, with blurV = 0, radius 0.3 gives param 1
        // - 0.05 / 0.1 = 0.5.
        if (!useFullShader)
            return " float radius=length(textureCoordinate-splitV);\n" +
                    " if(radius>0.35+blurV){texel = srcTexel; }\n" +
                    "else if(radius<0.25+blurV){texel = desTexel;  }\n" +
                    "else {" +
                    "       float param= 1.0 - (radius-0.25-blurV)/0.1; " +
                    "       texel= mix(srcTexel,desTexel,param); " +
                    "}\n";
        // The centre is fixed at 0.5. Outside radius 0.35 the pixel is blurred. The inner part
        // samples coordinates scaled by 1.43 about the centre, so coordX 0.6 reads 0.643, and the
        // optional effect is applied there.
        return " float radius=length(textureCoordinate-0.5);\n" +
                " if(radius>0.35){texel = texture2D(inputImageTexture, vec2(coordX,coordY)).rgb; texel=blurPixel();}\n" +
                "else if(radius<0.25){texel = texture2D(inputImageTexture, vec2((coordX-0.5)*1.43+0.5, (coordY-0.5)*1.43+0.5)).rgb; " + (hasEffect ? "texel=effect(texel);" : "") + " }\n" +
                "else {" +
                "       vec3 srcTexel=texture2D(inputImageTexture, vec2(coordX,coordY)).rgb; " +
                "       vec3 desTexel=texture2D(inputImageTexture, vec2((coordX-0.5)*1.43+0.5, (coordY-0.5)*1.43+0.5)).rgb;" + (hasEffect ? "desTexel=effect(desTexel);" : "") + "" +
                "       float param= 1.0 - (radius-0.25)/0.1; " +
                "       texel= mix(srcTexel,desTexel,param); " +
                "}\n";
    }


    @Override
    public String getThumbnailPath() {
        return "thumbs/blenders/rc2.png";
    }
}
