/*
 * Callbacks a surface uses to report shape additions, selection and removal, work starting and
 * finishing, refreshes, size changes and a finished bitmap. Both shape surfaces take one in their
 * constructors.
 */
package com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.surface.listener;

import android.graphics.Bitmap;

import com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.surface.overlay.TransformableItem;

public interface SurfaceListener {
    void onShapeRemoved(TransformableItem bo);

    void onShapeSelected(TransformableItem bo);

    void onShapeAdded(TransformableItem bo);

    void onStarted();

    void onFinished();

    void onRefresh();

    void onSizeChanged(int w, int h);

    void onBitmapReady(Bitmap bitmap);
}
