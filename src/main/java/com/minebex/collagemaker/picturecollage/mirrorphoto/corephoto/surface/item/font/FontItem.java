/*
 * Builds a font preview for a font file stored in the app assets under "fonts/". Its only real
 * work is getThumbnail, which draws the sample text "Aa" in black on a white square. The other
 * interface methods return fixed empty values, so this item carries no shader or texture paths.
 */
package com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.surface.item.font;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextPaint;

import com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.surface.blend.Blender;

public class FontItem implements Blender {
    private String fontName;
     private Context context ;
    /**
     * The Context is kept so getThumbnail can reach the asset manager later.
     */
    public FontItem(String fontName,Context context){
         this.fontName= fontName;
         this.context=context;
    }
    @Override
    public int getMode() {
        return 0;
    }


    @Override
    public String[] getParamNames() {
        return null;
    }

    @Override
    public String getVertexCode() {
        return null;
    }

    @Override
    public String getFragmentCode() {
        return null;
    }

    @Override
    public String getName() {
        return "";
    }

    public String getFontName() {
        return fontName;
    }

    @Override
    public String getThumbnailPath() {
        return null;
    }

    @Override
    public Bitmap getThumbnail() {
        // RGB_565 has no alpha channel, so the background must be painted in explicitly before the
        // text is drawn.
        Bitmap bitmap= Bitmap.createBitmap(120,120, Bitmap.Config.RGB_565);
        Canvas canvas= new Canvas(bitmap);
        TextPaint textPaint = new TextPaint(Paint.LINEAR_TEXT_FLAG
                | Paint.ANTI_ALIAS_FLAG);
        // The font is loaded from assets again on every call, and each call returns a new 120x120
        // bitmap.
        Typeface typeface = Typeface.createFromAsset(context.getAssets(), "fonts/"+ fontName);
        textPaint.setTypeface(typeface);
        textPaint.setTextSize(60);
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setColor(Color.WHITE);
        // With FILL style and no geometry, drawPaint covers the whole canvas in the current
        // colour, white.
        canvas.drawPaint(textPaint);
        textPaint.setColor(Color.BLACK);
        // The text starts 20 px from the left, and its baseline sits 60 px down, the middle of the
        // 120 px square.
        canvas.drawText("Aa",20f,60f,textPaint);
        return bitmap;
    }

    @Override
    public String getShaderCode() {
        return null;
    }
}
