package com.minebex.collagemaker.picturecollage.blendereffect;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

/**
 * A StickerView that shows a bitmap.
 */
public class StickerImageView extends StickerView {
    // No initializer: StickerView's constructor creates it through getMainView before this
    // class's field initializers would run.
    private ImageView imageView;

    public StickerImageView(Context context) {
        super(context);
    }

    @Override
    protected View getMainView() {
        if (imageView == null) {
            imageView = new ImageView(getContext());
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        }
        return imageView;
    }

    public void setImageBitmap(Bitmap bitmap) {
        imageView.setImageBitmap(bitmap);
    }
}
