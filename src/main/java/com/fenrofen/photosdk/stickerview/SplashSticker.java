package com.fenrofen.photosdk.stickerview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;

import com.fenrofen.photosdk.utils.AssetBitmapUtil;

/**
 * A splash / PIP shape. Drawn onto the effect layer (the grey or blurred copy of the photo), the
 * mask cuts that layer away where the mask is opaque, so the untouched photo beneath shows through;
 * the frame is then drawn over the cut, stretched to the mask's size.
 */
public class SplashSticker extends Sticker {
    private final Bitmap mask;
    private final Bitmap frame;
    private final Paint maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);

    public SplashSticker(Context context, String maskPath, String framePath) {
        mask = AssetBitmapUtil.load(context, maskPath);
        frame = AssetBitmapUtil.load(context, framePath);
        maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
    }

    @Override
    public int getWidth() {
        return mask.getWidth();
    }

    @Override
    public int getHeight() {
        return mask.getHeight();
    }

    @Override
    protected void drawContent(Canvas canvas) {
        canvas.drawBitmap(mask, 0, 0, maskPaint);
        canvas.drawBitmap(frame, null, new Rect(0, 0, getWidth(), getHeight()), framePaint);
    }
}
