package com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.surface.effect;

/**
 * An effect kept in assets: assetDir holds map.png, a 256x1 tone curve read per channel (red from
 * its red channel, and so on), and thumb.jpg. GlOverlay binds the map to unit getMode(), which is
 * inputImageTexture2.
 */
public class ConfigurableEffect extends Effect {
    private final String name;
    private final String assetDir;

    public ConfigurableEffect(String name, String assetDir) {
        super("return vec3(texture2D(inputImageTexture2,vec2(c.r,0.5)).r,texture2D(inputImageTexture2,vec2(c.g,0.5)).g,"
                + "texture2D(inputImageTexture2,vec2(c.b,0.5)).b);");
        this.name = name;
        this.assetDir = assetDir;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public String getThumbnailPath() {
        return assetDir + "/thumb.jpg";
    }

    @Override
    public int getMode() {
        return 2;
    }

    @Override
    public String[] getParamNames() {
        return new String[]{assetDir + "/map.png"};
    }
}
