/*
 * Renders one textured quad with a GLSL program whose fragment source is a base shader with the
 * code of any Blender inputs spliced in. The constructor runs initBuffers, which calls setInputs
 * to build the first program; each later setInputs frees the parameter textures, loads new ones
 * and relinks. draw2 uses the program, calls uploadUniforms (which subclasses extend) and
 * updateMatrix, then draws two triangles. setInputs fills textureIds in blender and name order,
 * and uploadUniforms walks them in that same order. Every GL call needs the owning context to be
 * current.
 */
package com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.surface.overlay;

import android.graphics.Bitmap;
import android.opengl.GLES20;
import android.util.Log;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.support.ImageHelper;
import com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.surface.blend.Blender;
import com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.surface.gl.ShaderSnippets;
import com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.surface.gl.SurfaceUtils;
import com.minebex.collagemaker.picturecollage.util.MediaUtils;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.ShortBuffer;

public class GlOverlay extends TransformableItem {
    /**
     * Corners of a quad that covers all of clip space, two floats per vertex; the MVP matrix
     * moves, turns and sizes it.
     */
    private static float[] VERTEX_COORDS = {
            -1, 1,
            -1, -1,
            1, -1,
            1, 1,
    };
    private final short[] DRAW_ORDER = {0, 1, 2, 0, 2, 3}; // order to draw vertices
    protected int textureSlot;
    protected boolean blendEnabled, depthTestEnabled, cullFaceEnabled;
    protected Blender[] inputs;
    protected int program;
    /**
     * The constructor sizes this to 50, so more than 50 parameter names across all inputs makes
     * setInputs throw.
     */
    private int[] textureIds;
    private int textureCount;
    private FloatBuffer vertexBuffer;
    private ShortBuffer indexBuffer;
    private int positionHandle;
    private int mvpHandle;

    /**
     * Defaults to sourceType 0 and fitMode 1, which scales the image to cover the view.
     */
    public GlOverlay(String path, int viewWidth, int viewHeight, int textureUnit) {
        this(path, 0, viewWidth, viewHeight, textureUnit, 1);
    }

    protected String getFragmentShader() {
        return ShaderSnippets.DEFAULT_FRAGMENT_SHADER;
    }

    public void initBuffers() {
        // The GL pointer calls read direct buffers in native byte order, 4 bytes per float and 2
        // per short; position 0 makes drawing start at the first element.
        ByteBuffer vertexBB = ByteBuffer.allocateDirect(VERTEX_COORDS.length * 4);
        vertexBB.order(ByteOrder.nativeOrder());
        vertexBuffer = vertexBB.asFloatBuffer();
        vertexBuffer.put(VERTEX_COORDS);
        vertexBuffer.position(0);

        ByteBuffer indexBB = ByteBuffer.allocateDirect(DRAW_ORDER.length * 2);
        indexBB.order(ByteOrder.nativeOrder());
        indexBuffer = indexBB.asShortBuffer();
        indexBuffer.put(DRAW_ORDER);
        indexBuffer.position(0);
        // This also builds the first program. It runs from the constructor, so subclass fields are
        // still at their defaults when getFragmentShader is called here. The program and texture
        // names held so far may be from a context that is gone, so none of them is deleted.
        program = 0;
        textureCount = 0;
        setInputs(inputs);
    }

    /**
     * Each blender's fragment code and shader code are appended, in input order, at the two
     * placeholders of getFragmentShader. The j-th parameter image of a blender goes to texture
     * unit mode + j, so mode 2 with two names uses units 2 and 3.
     */
    public void setInputs(Blender[] inputs) {
        this.inputs = inputs;
        // Frees the previous set before textureCount restarts at 0, or those names would be lost.
        deleteTextures();
        textureCount = 0;
        String fragmentPart = "";
        String codePart = "";
        if (inputs != null) {
            for (Blender in : inputs) {
                if (in.getFragmentCode() != null) {
                    fragmentPart += in.getFragmentCode();
                }
                if (in.getShaderCode() != null) {
                    codePart += in.getShaderCode();
                }
                if (in.getParamNames() != null) {
                    int slotId = in.getMode();
                    int i = 0;
                    for (String name : in.getParamNames()) {
                        Bitmap b;
                        // The source depends on the blender's thumbnail path, not on the name: a
                        // path containing http loads the name synchronously through Universal
                        // Image Loader, otherwise the name is read as an asset.
                        if (in.getThumbnailPath().contains("http"))
                            b = ImageLoader.getInstance().loadImageSync(name);
                        else
                            b = ImageHelper.getCachedInstance().loadAssetBitmap(name);
                        int textureId = SurfaceUtils.loadTexture(GLES20.GL_TEXTURE0 + i + slotId, b);
                        // A failed load, returned as -1, is stored as 0; the slot is still counted
                        // so the order stays in step with uploadUniforms.
                        if (textureId == -1) textureId = 0;
                        textureIds[textureCount++] = textureId;
                        if (b != null) b.recycle();
                        i++;
                    }
                }
            }
        }
        String fragmentShader = getFragmentShader().replace(ShaderSnippets.FRAGMENT_CODE_PLACEHOLDER, fragmentPart)
                .replace(ShaderSnippets.SHADER_CODE_PLACEHOLDER, codePart);
        int vertexShader = SurfaceUtils.loadShader(GLES20.GL_VERTEX_SHADER, ShaderSnippets.VERTEX_SHADER);
        int fragmentShaderRef = SurfaceUtils.loadShader(GLES20.GL_FRAGMENT_SHADER, fragmentShader);
        // GL ignores a delete of name 0, so the first build needs no check.
        GLES20.glDeleteProgram(program);
        program = GLES20.glCreateProgram();
        GLES20.glAttachShader(program, vertexShader);
        GLES20.glAttachShader(program, fragmentShaderRef);
        GLES20.glLinkProgram(program);
        // Attached shaders live on until the program is deleted, so they can be flagged for
        // deletion right after linking.
        GLES20.glDeleteShader(vertexShader);
        GLES20.glDeleteShader(fragmentShaderRef);
        int linkStatus[] = new int[1];
        GLES20.glGetProgramiv(program, GLES20.GL_LINK_STATUS, linkStatus, 0);
        // After a failed link program is 0, and draw2 then uses program 0.
        if (linkStatus[0] != GLES20.GL_TRUE) {
            Log.e("OpenGLOverlay", "Linking Error\n\tLog: " + GLES20.glGetProgramInfoLog(program));
            GLES20.glDeleteProgram(program);
            program = 0;
        }
    }

    public void deleteTextures() {
        GLES20.glDeleteTextures(textureCount, textureIds, 0);
    }

    /**
     * Runs with the program already in use. A name the program lacks gets location -1, which GL
     * ignores, so one set of calls serves every shader variant. Samplers 1 to 7 are fixed to units
     * 1 to 7, and sX, sY, fW and fH pass the crop offset and frame size.
     */
    protected void uploadUniforms() {
        if (inputs != null) {
            int blenderId = 0;
            for (Blender in : inputs) {
                if (in.getParamNames() != null) {
                    int slotId = in.getMode();
                    int textureId = 0;
                    for (String name : in.getParamNames()) {
                        GLES20.glActiveTexture(GLES20.GL_TEXTURE0 + slotId + textureId);
                        // blenderId runs across all blenders, matching the order in which
                        // setInputs filled textureIds.
                        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureIds[blenderId]);
                        textureId++;
                        blenderId++;
                    }
                }
            }
        }
        GLES20.glUniform1i(GLES20.glGetUniformLocation(program, "inputImageTexture"), textureSlot);
        GLES20.glUniform1i(GLES20.glGetUniformLocation(program, "inputImageTexture1"), 1);
        GLES20.glUniform1i(GLES20.glGetUniformLocation(program, "inputImageTexture2"), 2);
        GLES20.glUniform1i(GLES20.glGetUniformLocation(program, "inputImageTexture3"), 3);
        GLES20.glUniform1i(GLES20.glGetUniformLocation(program, "inputImageTexture4"), 4);
        GLES20.glUniform1i(GLES20.glGetUniformLocation(program, "inputImageTexture5"), 5);
        GLES20.glUniform1i(GLES20.glGetUniformLocation(program, "inputImageTexture6"), 6);
        GLES20.glUniform1i(GLES20.glGetUniformLocation(program, "inputImageTexture7"), 7);
        GLES20.glUniform1f(GLES20.glGetUniformLocation(program, "sX"), offsetX);
        GLES20.glUniform1f(GLES20.glGetUniformLocation(program, "sY"), offsetY);
        GLES20.glUniform1f(GLES20.glGetUniformLocation(program, "fW"), frameWidth);
        GLES20.glUniform1f(GLES20.glGetUniformLocation(program, "fH"), frameHeight);
    }

    /**
     * Any exception is logged and this overlay is skipped for the frame. The vertex pointer reads
     * 2 floats per vertex with an 8-byte stride, and the matrix is rebuilt from the current
     * placement on every draw.
     */
    @Override
    public void draw2() {
        try {
            GLES20.glUseProgram(program);
            SurfaceUtils.checkGlError("OpenGLOverlay->draw() Start");
            uploadUniforms();
            positionHandle = GLES20.glGetAttribLocation(program, "vPosition");
            GLES20.glEnableVertexAttribArray(positionHandle);
            GLES20.glVertexAttribPointer(positionHandle, 2, GLES20.GL_FLOAT, false, 2 * 4, vertexBuffer);

            mvpHandle = GLES20.glGetUniformLocation(program, "uMVPMatrix");
            updateMatrix();
            GLES20.glUniformMatrix4fv(mvpHandle, 1, false, mvpMatrix, 0);

            GLES20.glDrawElements(GLES20.GL_TRIANGLES, DRAW_ORDER.length, GLES20.GL_UNSIGNED_SHORT, indexBuffer);
            GLES20.glDisableVertexAttribArray(positionHandle);
            SurfaceUtils.checkGlError("OpenGLOverlay->draw() End");
            GLES20.glUseProgram(0);
        } catch (Exception e) {
            MediaUtils.logException(e);
        }
    }

    @Override
    public void loadTexture() {
        // sourceType 0 reads the file scaled to the view size, 1 reads an asset, and any other
        // value loads nothing; with no bitmap the old width and height remain and only fit and
        // layout are redone.
        if (path != null && !"".equals(path)) {
            Bitmap bitmap = null;
            if (this.sourceType == 0) {
                bitmap = ImageHelper.loadScaledBitmap(path, (int) viewWidth, (int) viewHeight);
            } else if (this.sourceType == 1) {
                bitmap = ImageHelper.getCachedInstance().loadAssetBitmap(path);
            }
            if (bitmap != null) {
                width = bitmap.getWidth();
                height = bitmap.getHeight();
                SurfaceUtils.loadTexture(GLES20.GL_TEXTURE0 + textureSlot, bitmap);
                bitmap.recycle();
            }
        }
        updateScale();
        layout();
    }

    /**
     * super sets size, path and fit mode first; textureSlot and textureIds must exist before
     * initBuffers, since setInputs passes textureIds to glDeleteTextures and writes into it.
     */
    public GlOverlay(String path, int sourceType, int viewWidth, int viewHeight, int textureUnit, int fitMode) {
        super(path, sourceType, viewWidth, viewHeight, fitMode);
        this.textureSlot = textureUnit;
        textureIds = new int[50];
        initBuffers();
    }
}
