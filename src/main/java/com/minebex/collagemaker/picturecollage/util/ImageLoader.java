/*
 * Static helpers that start Glide loads into ImageViews, each with a fixed chain of options: a
 * disk cache policy, an optional cross-fade, a quarter-size thumbnail, a placeholder or a fixed
 * size. Most use the application context, so their requests follow the application lifecycle
 * rather than a screen's; only loadResource takes the caller's context.
 */
package com.minebex.collagemaker.picturecollage.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.minebex.collagemaker.picturecollage.R;
import com.minebex.collagemaker.picturecollage.mycustom.MyApplication;

import java.io.File;

public class ImageLoader {
    public static void loadImage(String url, ImageView imageView) {
        // Decodes the url as an animated GIF, center-crops it to the view and caches both source
        // and decoded data on disk.
        Glide.with(MyApplication.getAppContext())
                .asGif()
                .load(url)
                .apply(RequestOptions.centerCropTransform())
                .apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.ALL))
                .into(imageView);
    }

    public static void loadFile(File file, ImageView imageView) {
        Glide.with(MyApplication.getAppContext())
                .load(Uri.fromFile(file))
                .transition(DrawableTransitionOptions.withCrossFade())
                .apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.ALL))
                .thumbnail(0.25f)
                .into(imageView);
    }

    public static void loadWithPlaceholder(String url, ImageView imageView) {
        // The loading drawable is shown in the view until the image arrives.
        Glide.with(MyApplication.getAppContext())
                .load(url)
                .placeholder(R.drawable.ic_loading_white)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(imageView);
    }

    public static void loadResource(Context context, int resourceId, ImageView imageView) {
        // Uses the given context, so Glide ties the request to that context's lifecycle; the id
        // goes through load(Integer).
        Glide.with(context)
                .load(resourceId)
                .transition(DrawableTransitionOptions.withCrossFade())
                .apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.ALL))
                .into(imageView);
    }

    public static void loadWithoutTransition(String url, ImageView imageView) {
        Glide.with(MyApplication.getAppContext())
                .load(url)
                .transition(DrawableTransitionOptions.withCrossFade())
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(imageView);
    }

    public static void loadThumbnail(String url, ImageView imageView) {
        // Fixes the decoded size at 80 by 80 pixels whatever the view size, with a quarter-size 20
        // by 20 preview first.
        Glide.with(MyApplication.getAppContext())
                .load(url)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .thumbnail(0.25f)
                .override(80, 80)
                .into(imageView);
    }

    public static void loadIntoTarget(String url, ImageView imageView, com.bumptech.glide.request.target.Target<Drawable> target) {
        // The result goes to the given target, which decides how it is displayed.
        Glide.with(MyApplication.getAppContext())
                .load(url)
                .transition(DrawableTransitionOptions.withCrossFade())
                .apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.ALL))
                .into(target);
    }

    public static void loadUri(Uri uri, ImageView imageView) {
        // NONE keeps nothing on disk, so each call that misses the memory cache reads from the Uri
        // again.
        Glide.with(MyApplication.getAppContext())
                .load(uri)
                .transition(DrawableTransitionOptions.withCrossFade())
                .apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.NONE))
                .thumbnail(0.25f)
                .into(imageView);
    }
}
