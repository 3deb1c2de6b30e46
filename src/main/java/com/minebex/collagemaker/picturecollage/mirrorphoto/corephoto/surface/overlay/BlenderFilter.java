/*
 * GL overlay with two modes, fixed by the constructor used. Overlay mode takes an external
 * (camera) texture and builds its shader by filling coordinate placeholders based on the camera
 * id. Image mode loads two bitmaps from setPaths into texture units 0 and 7 when loadTexture runs,
 * and samples each through a centred-crop transform. uploadUniforms sends only the uniforms of the
 * current mode, so setters must run before it; setPaths must run before loadTexture.
 */
package com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.surface.overlay;

import android.graphics.Bitmap;
import android.opengl.GLES20;

import com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.support.ImageHelper;
import com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.support.PreferenceStore;
import com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.surface.gl.ShaderSnippets;
import com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.surface.gl.SurfaceUtils;
import com.minebex.collagemaker.picturecollage.util.MediaUtils;

public class BlenderFilter extends GlOverlay {
    /**
     * Each vec4 is {offset x, offset y, scale x, scale y}; the default {0,0,1,1} samples the whole
     * texture until loadTexture replaces it.
     */
    private float[] sampleCoord1= new float[]{0,0,1,1};
    private float[] sampleCoord2= new float[]{0,0,1,1};
    private float blurV;
    private boolean overlayMode;
    private float deltaV;
    private float deltaH;
    private float splitV;
    private String firstPath;
    private String secondPath;
    /**
     * Each sample coordinate is offset plus screen coordinate times scale, e.g. s=0.5 with
     * {0.21875,0,0.5625,1} gives s1=0.5. srcTexel reads unit 0 and desTexel reads the second
     * image. Output alpha is forced to 1.0.
     */
    private static String BLUR_SHADER= "precision mediump float;\n" +
            " varying vec2 textureCoordinate;\n" +
            " uniform sampler2D inputImageTexture;\n" +
            " uniform float splitV;\n" +
            " uniform float blurV;\n" +
            " uniform vec4 sampleCoord1;\n" +
            " uniform vec4 sampleCoord2;\n" +
            ShaderSnippets.HELPER_FUNCTIONS +
            ShaderSnippets.BLEND_FUNCTIONS+
            " vec3 blurPixel(){return texel;}\n"+
            "void main() { \n" +
            "float s=textureCoordinate.x;\n" +
            "float t=textureCoordinate.y;\n" +
            "float s1=sampleCoord1.x + s*sampleCoord1.z;\n" +
            "float t1=sampleCoord1.y + t*sampleCoord1.w;\n" +
            "float s2=sampleCoord2.x + s*sampleCoord2.z;\n" +
            "float t2=sampleCoord2.y + t*sampleCoord2.w;\n" +
            "vec3 srcTexel=texture2D(inputImageTexture, vec2(s1,t1)).rgb; \n" +
            "vec3 desTexel=texture2D(inputImageTexture7, vec2(s2,t2)).rgb; \n" +
            ShaderSnippets.POST_PROCESSING+
            " gl_FragColor= vec4(texel, 1.0); \n}\n";

    /**
     * COORD_MARKER is a placeholder that getFragmentShader replaces. The shader itself cannot
     * compile until that is done. channelR has the same name that shape item fragments write to.
     */
    private static String OVERLAY_SHADER =
            "#extension GL_OES_EGL_image_external : require\n" +
                    " precision highp float;\n" +
                    " precision highp int;\n" +
                    " varying vec2 textureCoordinate;\n" +
                    " uniform samplerExternalOES inputImageTexture;\n" +
                    " const highp float C=0.00390625; //1/256 \n" +
                    " uniform highp float deltaV;\n" +
                    " uniform highp float deltaH;\n" +
                    " float kernel[5];\n" +
                    " float channelR;\n" +
                    ShaderSnippets.HELPER_FUNCTIONS +
                    ShaderSnippets.BLEND_FUNCTIONS+
            ShaderSnippets.MASK_FUNCTIONS+
                    "void main() { \n"+
                    ShaderSnippets.COORD_MARKER+
                    " texel = texture2D(inputImageTexture, vec2(coordX, coordY)).rgb;\n" +
                    " alpha =  texture2D(inputImageTexture, vec2(coordX, coordY)).a;\n"+
		    ShaderSnippets.POST_PROCESSING+
            " gl_FragColor= vec4(texel, alpha); \n}\n";

    /**
     * The no-argument constructor selects overlay mode, with the camera-style shader and the
     * deltaV/deltaH uniforms.
     */
    public BlenderFilter() {
        super("", 2, 0, 0);
        overlayMode= true;
        blendEnabled = false;
        depthTestEnabled = false;
        cullFaceEnabled = false;
    }

    /**
     * Selects image mode, sized to the given view, which loads and blends two images.
     */
    public BlenderFilter(int width, int height){
        super(null, width, height, 0);
        overlayMode= false;
        blendEnabled = false;
        depthTestEnabled = false;
        cullFaceEnabled = false;
    }

    // Centred crop of the texture matching the view's aspect ratio, as {sX, sY, fW, fH}.
    private float[] calcTextureTransform(float texWidth, float texHeight){
        // width and height are the view size held by the base overlay.
        float viewHeight= height;
        float viewWidth= width;

        float cropWidth;
        float cropHeight;
        boolean fillWidth;

        // Example: view 1080x1920 and texture 1000x1000. 1920/1080 ≥ 1 makes fillWidth false, so
        // cropWidth = 1080*1000/1920 = 562.5 and cropHeight = 1000. That gives fW 0.5625, fH 1, sX
        // 0.21875, sY 0.
        if(viewHeight>=viewWidth){
            fillWidth= !(viewHeight/viewWidth>=texHeight/texWidth);
        } else{
            fillWidth= viewWidth/viewHeight>=texWidth/texHeight;
        }
        // Filling the width keeps the full texture width and crops top and bottom; otherwise full
        // height is kept and the sides are cropped.
        if(fillWidth){
            cropWidth= texWidth;
            cropHeight= viewHeight*texWidth/viewWidth;
        } else{
            cropWidth= viewWidth*texHeight/viewHeight;
            cropHeight= texHeight;
        }
        float fW= cropWidth/texWidth;
        float fH= cropHeight/texHeight;
        float sX= (1.0f-fW)/2;
        float sY= (1.0f-fH)/2;
        // A log line is written on every call, including twice per loadTexture.
        MediaUtils.logWarning("BlenderOverlay","sX:"+sX+" sY:"+sY+" fW:"+fW+" fH:"+fH);
        return new float[]{sX,sY,fW,fH};
    }


    @Override
    protected String getFragmentShader() {
      // The second replace runs on the output of the first, so a declaration marker brought in by
      // the coordinate snippet is also filled. Both branches take coordY from the s axis and
      // coordX from the t axis. Camera id 1 also flips coordX (1 - sY - ...), mirroring the image.
      // The camera id in effect when this method is called decides the shader.
      if(overlayMode){
          String shader= OVERLAY_SHADER;
          if(PreferenceStore.getInstance().getCameraId()==1)
              return shader.replace(ShaderSnippets.COORD_MARKER,
                      ShaderSnippets.COORD_ROTATED).replace(ShaderSnippets.COORD_DECLARATION_MARKER,
                      "float coordY= 1.0 - sX - (textureCoordinate.s+diffH)*fW;\n" +
                        "float   coordX= 1.0 - sY - (textureCoordinate.t+diffV)*fH;\n");
	      else
              return shader.replace(ShaderSnippets.COORD_MARKER,
                      ShaderSnippets.COORD_NORMAL).replace(ShaderSnippets.COORD_DECLARATION_MARKER,
                      "float coordY= 1.0 - sX - (textureCoordinate.s+diffH)*fW;\n" +
                              "float coordX= sY+ (textureCoordinate.t+diffV)*fH;\n");
      } else{
          return BLUR_SHADER;
      }
    }

    @Override
    protected void uploadUniforms() {
        super.uploadUniforms();
        // Each mode's shader declares only its own uniforms, so only that set is sent.
        if(overlayMode){
            GLES20.glUniform1f(GLES20.glGetUniformLocation(program, "deltaV"), deltaV);
            GLES20.glUniform1f(GLES20.glGetUniformLocation(program, "deltaH"), deltaH);
        } else{
            GLES20.glUniform1f(GLES20.glGetUniformLocation(program, "splitV"), splitV);
            GLES20.glUniform1f(GLES20.glGetUniformLocation(program, "blurV"), blurV);
            GLES20.glUniform4f(GLES20.glGetUniformLocation(program, "sampleCoord1"),sampleCoord1[0],
                    sampleCoord1[1],sampleCoord1[2],sampleCoord1[3]);
            GLES20.glUniform4f(GLES20.glGetUniformLocation(program, "sampleCoord2"),sampleCoord2[0],
                    sampleCoord2[1],sampleCoord2[2],sampleCoord2[3]);
        }
    }

    public void setBlurV(float blurV) {
        this.blurV = blurV;
    }
    public void setDeltaH(float deltaH) {
        this.deltaH = deltaH;
    }

    public void setDeltaV(float deltaV) {
        this.deltaV = deltaV;
    }

    public void setPaths(String firstPath, String secondPath) {
        this.firstPath = firstPath;
        this.secondPath = secondPath;
    }

    public void setSplitV(float splitV) {
        this.splitV = splitV;
    }
    @Override
    public void loadTexture(){
        // Overlay mode loads nothing here, and its texture comes from elsewhere. If a bitmap fails
        // to load, that unit is not updated and its previous sample rectangle stays.
        if(!overlayMode){
            Bitmap bitmap= ImageHelper.loadScaledBitmap(firstPath,(int)this.width, (int)height);
            if(bitmap!=null){
                SurfaceUtils.loadTexture(GLES20.GL_TEXTURE0, bitmap);
                // The crop is computed from the bitmap's size after scaling, not the file's size.
                // The bitmap is recycled once its pixels are uploaded.
                sampleCoord1= calcTextureTransform(bitmap.getWidth(), bitmap.getHeight());
                bitmap.recycle();
            }
            bitmap= ImageHelper.loadScaledBitmap(secondPath,(int)this.width, (int)height);
            if(bitmap!=null){
                sampleCoord2= calcTextureTransform(bitmap.getWidth(), bitmap.getHeight());
                SurfaceUtils.loadTexture(GLES20.GL_TEXTURE7, bitmap);
                bitmap.recycle();
            }
            // layout runs once, after both textures and transforms are in place.
            layout();
        }
    }

    @Override
    protected void updateScale() {

    }
}
