package com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.surface.effect;

/**
 * Warm, contrasty, with an orange glow in the middle and burnt edges.
 */
public class ToasterEffect extends Effect {
    public ToasterEffect() {
        super("float r=length(textureCoordinate-0.5);vec3 d=(c-0.5)*1.2+0.5+vec3(0.1,0.02,-0.08);"
                + "return clamp(d*(1.0-0.9*r*r)+vec3(0.15,0.06,0.0)*(0.5-r),0.0,1.0);");
    }
}
