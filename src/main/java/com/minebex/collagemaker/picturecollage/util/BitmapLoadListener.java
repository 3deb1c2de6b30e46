/*
 * Callback pair reporting whether an asynchronous bitmap load succeeded or failed.
 */
package com.minebex.collagemaker.picturecollage.util;

import android.graphics.Bitmap;

public interface BitmapLoadListener {
    void onBitmapLoadedSuccess(Bitmap bitmap);

    void onBitmapLoadedFailed();
}
