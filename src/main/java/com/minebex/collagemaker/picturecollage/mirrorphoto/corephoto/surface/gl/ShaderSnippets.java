package com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.surface.gl;

/**
 * GLSL texts the overlays join into their programs. GlOverlay.setInputs fills the two code
 * placeholders with the inputs' fragment code (before main) and shader code (in main, after texel
 * and alpha are sampled); the camera overlays fill COORD_MARKER with a COORD_ text.
 */
public class ShaderSnippets {
    public static final String FRAGMENT_CODE_PLACEHOLDER = "//@FRAGMENT_CODE\n";
    public static final String SHADER_CODE_PLACEHOLDER = "//@SHADER_CODE\n";
    public static final String COORD_MARKER = "//@COORD\n";
    public static final String TEXTURE_TYPE_PLACEHOLDER = COORD_MARKER;

    /**
     * Sampling position for the spatial code of effects: the 2D mapping until main redefines it
     * from its own coordinates.
     */
    public static final String FXPOS = "FXPOS";
    private static final String FXPOS_COORD = "#undef FXPOS\n#define FXPOS vec2(coordX,coordY)\n";

    /**
     * Uniforms the overlays upload, the globals the snippets share, and the samplers of the
     * blender images. No placeholder, since SplitOverlay and PatternOverlay add their own.
     */
    public static final String SHADER_HEADER = "uniform float sX;uniform float sY;uniform float fW;uniform float fH;\n"
            + "uniform sampler2D inputImageTexture1;uniform sampler2D inputImageTexture2;uniform sampler2D inputImageTexture3;\n"
            + "uniform sampler2D inputImageTexture4;uniform sampler2D inputImageTexture5;uniform sampler2D inputImageTexture6;\n"
            + "uniform sampler2D inputImageTexture7;\nvec3 texel;float alpha;\n"
            + "#define FXPOS vec2(sX+textureCoordinate.s*fW,sY+textureCoordinate.t*fH)\n";
    public static final String HEADER = SHADER_HEADER;
    public static final String headerSnippet = SHADER_HEADER;
    public static final String HELPER_FUNCTIONS = SHADER_HEADER;
    /** Before main, after the header: where the inputs' functions go. */
    public static final String BLEND_FUNCTIONS = FRAGMENT_CODE_PLACEHOLDER;
    public static final String HELPERS = BLEND_FUNCTIONS;
    public static final String functionSnippet = BLEND_FUNCTIONS;
    /** In main, after texel and alpha are set: where the inputs' per-pixel code goes. */
    public static final String POST_PROCESSING = SHADER_CODE_PLACEHOLDER;
    public static final String mainSnippet = POST_PROCESSING;

    /**
     * The camera texture lies a quarter turn from the view, so s maps to coordY and t to coordX.
     * BlenderFilter puts its own declarations, shifted by diffH and diffV, in place of this one.
     */
    public static final String COORD_DECLARATION_MARKER = "float coordY=1.0-sX-textureCoordinate.s*fW;\nfloat coordX=camX;\n";
    public static final String COORD_NORMAL = "float camX=sY+textureCoordinate.t*fH;\n" + COORD_DECLARATION_MARKER + FXPOS_COORD;
    /** Camera 1 (front): both axes flipped against COORD_NORMAL. */
    public static final String COORD_ROTATED = "float camX=1.0-sY-textureCoordinate.t*fH;\n" + COORD_DECLARATION_MARKER + FXPOS_COORD;
    public static final String TEXTURE_TYPE_CAMERA_1 = COORD_ROTATED;
    public static final String TEXTURE_TYPE_CAMERA_OTHER = COORD_NORMAL;

    /** Derived from the clip-space corner, since the quad has no texture coordinate attribute. */
    public static final String VERTEX_SHADER = "attribute vec4 vPosition;\nuniform mat4 uMVPMatrix;\nvarying vec2 textureCoordinate;\n"
            + "void main(){\ngl_Position=uMVPMatrix*vPosition;\n"
            + "textureCoordinate=vec2(vPosition.x*0.5+0.5,0.5-vPosition.y*0.5);\n}\n";

    private static final String SAMPLE = "texel=texture2D(inputImageTexture,vec2(coordX,coordY)).rgb;\n"
            + "alpha=texture2D(inputImageTexture,vec2(coordX,coordY)).a;\n";

    private static String program(String extension, String sampler, String coords) {
        return extension + "precision mediump float;\nvarying vec2 textureCoordinate;\nuniform " + sampler
                + " inputImageTexture;\nuniform float iGlobalTime;\n" + SHADER_HEADER + FRAGMENT_CODE_PLACEHOLDER
                + "void main(){\n" + coords + SAMPLE + SHADER_CODE_PLACEHOLDER + "gl_FragColor=vec4(texel,alpha);\n}\n";
    }

    public static final String DEFAULT_FRAGMENT_SHADER = program("", "sampler2D",
            "float coordX=sX+textureCoordinate.s*fW;\nfloat coordY=sY+textureCoordinate.t*fH;\n");
    /**
     * For items drawn into a framebuffer by TransformOverlay: its 180 degree turn plus this mirror
     * in s leave the image upside down, which the framebuffer's bottom-up rows undo.
     */
    public static final String TRANSFORM_FRAGMENT_SHADER = program("", "sampler2D",
            "float coordX=sX+(1.0-textureCoordinate.s)*fW;\nfloat coordY=sY+textureCoordinate.t*fH;\n" + FXPOS_COORD);
    /** Camera preview; the caller replaces COORD_MARKER. */
    public static final String DEFAULT_SHADER = program("#extension GL_OES_EGL_image_external : require\n",
            "samplerExternalOES", COORD_MARKER);

    /**
     * blurPixel: 5x5 binomial blur (weights 1 4 6 4 1, summing to 256 = 1/C) of the camera
     * texture around the current pixel, deltaH and deltaV apart.
     */
    public static final String MASK_FUNCTIONS = "float diffH=0.0;float diffV=0.0;\nvec3 blurPixel(){\n"
            + "kernel[0]=1.0;kernel[1]=4.0;kernel[2]=6.0;kernel[3]=4.0;kernel[4]=1.0;\nvec3 sum=vec3(0.0);\n"
            + "for(int i=0;i<5;i++){for(int j=0;j<5;j++){\ndiffH=float(i-2)*deltaH;diffV=float(j-2)*deltaV;\n"
            + COORD_DECLARATION_MARKER
            + "sum+=kernel[i]*kernel[j]*texture2D(inputImageTexture,vec2(coordX,coordY)).rgb;\n}}\n"
            + "diffH=0.0;diffV=0.0;\nreturn sum*C;\n}\n";

    /** Shifts of -1..1 move each channel by up to a quarter. */
    public static final String COLOR_BALANCE_FUNCTIONS = "vec3 doColorBalance(vec3 c,float r,float g,float b){"
            + "return clamp(c+vec3(r,g,b)*0.25,0.0,1.0);}\n";
    /** v 0..1 darkens the corners, up to black at v 1. */
    public static final String VIGNETTE_FUNCTIONS = "vec3 doVignette(vec3 c,float v){"
            + "return c*(1.0-v*smoothstep(0.25,0.75,length(textureCoordinate-0.5)));}\n";
    /** 1, 1, 1 leaves the colour as it is; contrast spreads around mid grey. */
    public static final String CONTRAST_FUNCTIONS = "vec3 doContrastSaturationBrightness(vec3 c,float brightness,float saturation,float contrast){"
            + "vec3 b=c*brightness;vec3 s=mix(vec3(dot(b,vec3(0.299,0.587,0.114))),b,saturation);"
            + "return clamp(mix(vec3(0.5),s,contrast),0.0,1.0);}\n";
}
