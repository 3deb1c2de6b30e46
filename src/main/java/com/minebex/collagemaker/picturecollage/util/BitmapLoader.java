/*
 * Loads an image from a URL into a Bitmap with Glide, center-cropped and cached on disk, and
 * reports the outcome through a BitmapLoadListener. loadBitmap stores the activity, dialog and
 * listener in fields that the Glide target's callbacks read later. Because of this, a second call
 * on the same instance before the first finishes replaces the listener that both loads will
 * notify. A progress dialog is ensured when the load starts and is dismissed before either the
 * success or the failure callback reaches the listener.
 */
package com.minebex.collagemaker.picturecollage.util;

import android.app.Activity;
import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.minebex.collagemaker.picturecollage.mycustom.MyApplication;

public class BitmapLoader {
    Activity activity;
    BitmapLoadListener listener;
    /**
     * Starts as the dialog passed to loadBitmap and is replaced in onLoadStarted when that one is
     * null or not showing, so it always refers to the dialog this loader put on screen.
     */
    ProgressDialog progressDialog;

    // dismiss progress dialog
    private void dismissProgress() {
        // Returns early once the activity is destroyed, leaving the dialog untouched.
        if (activity.isDestroyed()) return;

        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * Loads the bitmap at the given url, showing a progress dialog while loading
     */
    public void loadBitmap(Activity activity, String url, ProgressDialog loader1, String message, BitmapLoadListener listener) {
        try {
            this.activity = activity;
            this.progressDialog = loader1;
            this.listener = listener;
            // Glide is bound to the application context, so the request is not tied to the
            // activity lifecycle. Integer.MIN_VALUE for both sizes is Glide's SIZE_ORIGINAL, so
            // the source is decoded at its own dimensions before the center-crop transform.
            com.bumptech.glide.Glide.with(MyApplication.getAppContext()).asBitmap().load(url).apply(com.bumptech.glide.request.RequestOptions.centerCropTransform())
                    .apply(com.bumptech.glide.request.RequestOptions.diskCacheStrategyOf(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL))
                    .into(new com.bumptech.glide.request.target.CustomTarget<android.graphics.Bitmap>(Integer.MIN_VALUE, Integer.MIN_VALUE) {
                        @Override
                        public void onResourceReady(
                                @NonNull android.graphics.Bitmap resource,
                                @Nullable com.bumptech.glide.request.transition.Transition<? super android.graphics.Bitmap> transition) {
                            // The dialog is closed before the listener runs, so the listener can
                            // show its own UI without the progress dialog on top.
                            dismissProgress();
                            BitmapLoader.this.listener.onBitmapLoadedSuccess(resource);
                        }

                        // Nothing to release here, because the bitmap is handed to the listener
                        // and no reference to it is kept.
                        @Override
                        public void onLoadCleared(@Nullable Drawable placeholder) {
                        }

                        @Override
                        public void onLoadFailed(@Nullable Drawable errorDrawable) {
                            super.onLoadFailed(errorDrawable);
                            dismissProgress();
                            // The failure callback carries no cause; the error drawable is not
                            // passed on.
                            BitmapLoader.this.listener.onBitmapLoadedFailed();
                        }

                        @Override
                        public void onLoadStarted(@Nullable Drawable placeholder) {
                            super.onLoadStarted(placeholder);
                            // Shows a new dialog only when loader1 is not already showing, so
                            // dismissProgress always closes the dialog that is on screen.
                            if (progressDialog == null || !progressDialog.isShowing()) {
                                progressDialog = ProgressDialog.show(activity, "Please wait...", message);
                            }
                        }

                    });
        } catch (Exception e) {
            // An exception while building the request is only printed, and the listener is not
            // called in that case.
            e.printStackTrace();
        }
    }
}
