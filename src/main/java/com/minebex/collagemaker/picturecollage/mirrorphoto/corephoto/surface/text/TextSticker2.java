/*
 * Text stickers rendered into a one-channel ALPHA_8 bitmap and packed into the alpha atlas.
 * getBounds draws the text with the chosen asset font at 128px and returns the padded bitmap size.
 * The fragment shader then paints any texel with non-zero alpha in the solid text colour and the
 * rest in the background colour. Both colours are read from preferences when the sticker is
 * created; text and font changes take effect at the next getBounds.
 */
package com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.surface.text;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.opengl.GLES20;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;

import com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.support.PreferenceStore;
import com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.surface.gl.ShaderSnippets;
import com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.surface.packer.TextureSticker;

public class TextSticker2 extends TextureSticker {

    public static String FRAGMENT_SHADER = ("precision mediump float;\n varying vec2 textureCoordinate;\n uniform sampler2D inputImageTexture;\n uniform vec3 textColor;\n uniform vec4 bgColor;\n" + ShaderSnippets.HEADER + ShaderSnippets.HELPERS + "void main() { \n\tfloat coordX= sX+ textureCoordinate.s*fW;\n\tfloat coordY= sY+ textureCoordinate.t*fH;\n alpha = texture2D(inputImageTexture, vec2(coordX, coordY)).a;\n if(alpha>0.0){texel=textColor; alpha=1.0;}else{texel=bgColor.rgb;alpha=bgColor.a;}\n gl_FragColor= vec4(texel, alpha); \n}\n");
    private float textBlue;
    private float textGreen;
    private float textRed;
    private Context context;
    private String fontName;
    private String text;

    public TextSticker2(Context context, String text, String fontName, int textureUnit, int viewWidth, int viewHeight, int tileWidth, int tileHeight) {
        super("", viewWidth, viewHeight, textureUnit, tileWidth, tileHeight);
        this.context = context;
        this.text = text;
        // The defaults are 0 for the background, which is fully transparent, and -1 for the text,
        // which is opaque white.
        setColor(PreferenceStore.getInstance().getInt("PREF_TEXT_BG_COLOR", 0));
        setTextColor(PreferenceStore.getInstance().getInt("PREF_TEXT_COLOR", -1));
        this.fontName = fontName;
    }

    @Override
    protected String getFragmentShader() {
        return FRAGMENT_SHADER;
    }

    @Override
    protected void uploadUniforms() {
        super.uploadUniforms();
        // setTextColor stores the lowest byte in textRed, and blue is passed first here. The two
        // swaps cancel, so the vec3 holds the ARGB red, green and blue bytes in that order.
        GLES20.glUniform3f(GLES20.glGetUniformLocation(this.program, "textColor"), this.textBlue, this.textGreen, this.textRed);
    }

    @Override
    public Rect getBounds() {
        // Flags 65 are anti-aliasing plus linear text. SRC mode with alpha 0 makes drawPaint clear
        // the whole bitmap to zero alpha.
        TextPaint textPaint = new TextPaint(65);
        textPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC));
        textPaint.setTextSize(128.0f);
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setColor(-1);
        textPaint.setAlpha(0);
        textPaint.setTypeface(Typeface.createFromAsset(this.context.getAssets(), "fonts/" + this.fontName));
        float measureText = textPaint.measureText(this.text);
        float maxWidth = this.viewWidth;
        // Text wider than the view wraps in the layout. For example, a 1500px measurement with a
        // 1080px view gives a width of 1080, while 500px stays 500.
        int layoutWidth = (int) (measureText > maxWidth ? maxWidth : measureText);
        StaticLayout staticLayout = new StaticLayout(this.text, textPaint, layoutWidth, Layout.Alignment.ALIGN_CENTER, 1.0f, 0.0f, false);
        // Adds 16px of padding on each side and 8px above and below, matching the translate below.
        // For example, a width of 500 gives a 532-wide bitmap.
        this.bitmap = Bitmap.createBitmap(layoutWidth + 32, staticLayout.getHeight() + 16, Bitmap.Config.ALPHA_8);
        Canvas canvas = new Canvas(this.bitmap);
        canvas.drawPaint(textPaint);
        textPaint.setColor(-16777216);
        // Alpha 1 is the smallest non-zero coverage, and the shader's alpha > 0.0 test turns it
        // into fully opaque text.
        textPaint.setAlpha(1);
        canvas.save();
        canvas.translate(16.0f, 8.0f);
        staticLayout.draw(canvas);
        canvas.restore();
        // The clip of a new canvas on this bitmap is the whole bitmap, so the result is (0,0) to
        // the bitmap's width and height.
        return canvas.getClipBounds();
    }

    public String getText() {
        return this.text;
    }

    public void setFontName(String fontName) {
        this.fontName = fontName;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setTextColor(int color) {
        this.textRed = (float) (color & 255);
        this.textGreen = (float) ((color >> 8) & 255);
        this.textBlue = (float) ((color >> 16) & 255);
        this.textRed /= 256.0f;
        this.textGreen /= 256.0f;
        this.textBlue /= 256.0f;
    }
}
