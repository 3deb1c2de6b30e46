/*
 * Thin wrappers over Glide that load a file path, a resource ID or an asset file into an
 * ImageView. They can also decode an asset as a Bitmap into a target the caller supplies. Each
 * request is tied to the given Context through Glide.with.
 */
package com.fenrofen.photosdk.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

/**
 * carga imagenes con Glide
 **/
public class MyGlideUtil {


  public static void loadGlideImage(Context context, String path, ImageView imageView) {
    // A null context returns at once, so nothing loads and the view keeps its current image.
    if (context == null) return;

    Glide.with(context)
            .load(path)
            .into(imageView);
  }

  public static void loadGlideImage(Context context, int resId, ImageView imageView) {
    if (context == null) return;

    Glide.with(context)
            .load(resId)
            .into(imageView);
  }

  public static void loadGlideBitmapFromAsset(Context context, String pathImg) {
    if (context == null) return;

    Glide.with(context)
            .asBitmap()
            .load(Uri.parse("file:///android_asset/" + pathImg))
            .into(new CustomTarget<Bitmap>() {
              @Override
              public void onLoadStarted(Drawable placeholder) {

              }

              @Override
              public void onLoadFailed(Drawable errorDrawable) {

              }

              @Override
              public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {

              }

              @Override
              public void onLoadCleared(Drawable placeholder) {

              }
            });
  }

  public static void loadGlideBitmapFromAsset(Context context, String pathImg, CustomTarget<Bitmap> cb) {

    // Unlike the other methods, this overload has no context null check, so a null context goes
    // straight to Glide.with.
    Glide.with(context)
            .asBitmap()
            .load(Uri.parse("file:///android_asset/" + pathImg))
            .into(cb);
  }

  public static void loadGlideImageFromAsset(Context context, String pathImg, ImageView imageView) {
    if (context == null) return;

    Glide.with(context)
            .load(Uri.parse("file:///android_asset/" + pathImg))
            .into(imageView);
  }
}
