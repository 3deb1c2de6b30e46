/*
 * Extends Glide's RequestManager so that requests built through it are GlideRequestBuilder
 * instances: as() constructs that subclass directly, and the asBitmap, asDrawable, asGif and load
 * overrides cast what the superclass produces through as(). setDefaultRequestOptions returns this
 * manager for chaining, and setRequestOptions passes RequestOptions on to the superclass for
 * storage.
 */
package com.minebex.collagemaker.picturecollage.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import java.io.File;

/**
 * RequestManager whose builders are GlideRequestBuilder instances and whose stored default options
 * are always RequestOptions.
 */
public class GlideRequestManager extends com.bumptech.glide.RequestManager {

    public GlideRequestManager(com.bumptech.glide.Glide glide, com.bumptech.glide.manager.Lifecycle lifecycle,
                               com.bumptech.glide.manager.RequestManagerTreeNode treeNode, Context context) {
        super(glide, lifecycle, treeNode, context);
    }

    @Override
    public GlideRequestBuilder<Bitmap> asBitmap() {
        // The cast is valid because the superclass creates the builder through the overridden
        // as(); if as() stopped returning a GlideRequestBuilder, these casts would throw
        // ClassCastException.
        return (GlideRequestBuilder<Bitmap>) super.asBitmap();
    }

    @Override
    public GlideRequestBuilder<Drawable> asDrawable() {
        return (GlideRequestBuilder<Drawable>) super.asDrawable();
    }

    @Override
    public GlideRequestBuilder<com.bumptech.glide.load.resource.gif.GifDrawable> asGif() {
        return (GlideRequestBuilder<com.bumptech.glide.load.resource.gif.GifDrawable>) super.asGif();
    }

    @Override
    public <ResourceType> GlideRequestBuilder<ResourceType> as(Class<ResourceType> resourceClass) {
        // Built as a raw type, so the generic type comes only from resourceClass and the result is
        // an unchecked conversion; glide and context are fields inherited from RequestManager.
        return new GlideRequestBuilder(glide, this, resourceClass, context);
    }

    @Override
    public GlideRequestBuilder<Drawable> load(Uri uri) {
        return (GlideRequestBuilder<Drawable>) super.load(uri);
    }

    @Override
    public GlideRequestBuilder<Drawable> load(File file) {
        return (GlideRequestBuilder<Drawable>) super.load(file);
    }

    @Override
    public GlideRequestBuilder<Drawable> load(Integer resourceId) {
        return (GlideRequestBuilder<Drawable>) super.load(resourceId);
    }

    @Override
    public GlideRequestBuilder<Drawable> load(String string) {
        return (GlideRequestBuilder<Drawable>) super.load(string);
    }


    @Override
    public synchronized GlideRequestManager setDefaultRequestOptions(com.bumptech.glide.request.RequestOptions requestOptions) {
        super.setDefaultRequestOptions(requestOptions);
        return this;
    }

    @Override
    protected void setRequestOptions(com.bumptech.glide.request.RequestOptions requestOptions) {
        // Plain options are wrapped into RequestOptions before being stored
        if (requestOptions instanceof com.bumptech.glide.request.RequestOptions) {
            super.setRequestOptions(requestOptions);
        } else {
            super.setRequestOptions(new com.bumptech.glide.request.RequestOptions().apply(requestOptions));
        }
    }
}
