package com.minebex.collagemaker.picturecollage.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;

import java.io.File;

/**
 * Subclass of Glide's RequestBuilder that re-declares each chained method with this type as its
 * return type, so a chain keeps access to the methods declared here. The overrides only change the
 * return type; the behavior stays in the superclass.
 */
public class GlideRequestBuilder<TranscodeType> extends com.bumptech.glide.RequestBuilder<TranscodeType> implements Cloneable {

    /**
     * Package-private, so code outside this package obtains instances only through
     * GlideRequestManager.
     */
    GlideRequestBuilder(com.bumptech.glide.Glide glide, com.bumptech.glide.RequestManager requestManager,
                        Class<TranscodeType> transcodeClass, Context context) {
        super(glide, requestManager, transcodeClass, context);
    }

    // MARK: Overrides to add type specific return type
    @Override
    public GlideRequestBuilder<TranscodeType> h0(com.bumptech.glide.request.RequestListener<TranscodeType> requestListener) {
        // The superclass result is discarded and this instance is returned, so the chain always
        // stays on this builder.
        super.h0(requestListener);
        return this;
    }

    @Override
    public GlideRequestBuilder<TranscodeType> apply(com.bumptech.glide.request.BaseRequestOptions<?> requestOptions) {
        // The cast requires super.apply to return a GlideRequestBuilder; any other RequestBuilder
        // fails here with a ClassCastException at runtime.
        return (GlideRequestBuilder<TranscodeType>) super.apply(requestOptions);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> c() {
        return (GlideRequestBuilder<TranscodeType>) super.c();
    }

    @Override
    public GlideRequestBuilder<TranscodeType> clone() {
        // The cast holds because cloning keeps the runtime class of this builder.
        return (GlideRequestBuilder<TranscodeType>) super.clone();
    }

    @Override
    public GlideRequestBuilder<TranscodeType> decode(Class<?> decodeClass) {
        return (GlideRequestBuilder<TranscodeType>) super.decode(decodeClass);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy diskCacheStrategy) {
        return (GlideRequestBuilder<TranscodeType>) super.diskCacheStrategy(diskCacheStrategy);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> g() {
        return (GlideRequestBuilder<TranscodeType>) super.g();
    }

    @Override
    public GlideRequestBuilder<TranscodeType> h() {
        return (GlideRequestBuilder<TranscodeType>) super.h();
    }

    @Override
    public GlideRequestBuilder<TranscodeType> downsample(
            DownsampleStrategy downsampleStrategy) {
        return (GlideRequestBuilder<TranscodeType>) super.downsample(downsampleStrategy);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> j(int resourceId) {
        return (GlideRequestBuilder<TranscodeType>) super.j(resourceId);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> load(Uri uri) {
        // Like the other overrides ending in "return this", this one continues the chain on this
        // instance whatever super returned.
        super.load(uri);
        return this;
    }

    @Override
    public GlideRequestBuilder<TranscodeType> load(File file) {
        super.load(file);
        return this;
    }

    @Override
    public GlideRequestBuilder<TranscodeType> load(Integer resourceId) {
        // Unlike the other load overloads, this one returns the cast superclass result instead of
        // this.
        return (GlideRequestBuilder<TranscodeType>) super.load(resourceId);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> load(Object model) {
        super.load(model);
        return this;
    }

    @Override
    public GlideRequestBuilder<TranscodeType> load(String string) {
        super.load(string);
        return this;
    }

    @Override
    public GlideRequestBuilder<TranscodeType> N() {
        return (GlideRequestBuilder<TranscodeType>) super.N();
    }

    @Override
    public GlideRequestBuilder<TranscodeType> O() {
        return (GlideRequestBuilder<TranscodeType>) super.O();
    }

    @Override
    public GlideRequestBuilder<TranscodeType> P() {
        return (GlideRequestBuilder<TranscodeType>) super.P();
    }

    @Override
    public GlideRequestBuilder<TranscodeType> override(int width, int height) {
        return (GlideRequestBuilder<TranscodeType>) super.override(width, height);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> T(int resourceId) {
        return (GlideRequestBuilder<TranscodeType>) super.T(resourceId);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> priority(Priority priority) {
        return (GlideRequestBuilder<TranscodeType>) super.priority(priority);
    }

    @Override
    public <Y> GlideRequestBuilder<TranscodeType> set(com.bumptech.glide.load.Option<Y> option, Y value) {
        return (GlideRequestBuilder<TranscodeType>) super.set(option, value);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> Z(com.bumptech.glide.load.c_2 key) {
        return (GlideRequestBuilder<TranscodeType>) super.Z(key);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> a0(float sizeMultiplier) {
        return (GlideRequestBuilder<TranscodeType>) super.a0(sizeMultiplier);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> b0(boolean isCacheable) {
        return (GlideRequestBuilder<TranscodeType>) super.b0(isCacheable);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> B0(float sizeMultiplier) {
        super.B0(sizeMultiplier);
        return this;
    }

    @Override
    public GlideRequestBuilder<TranscodeType> c0(com.bumptech.glide.load.Transformation<Bitmap> transformation) {
        return (GlideRequestBuilder<TranscodeType>) super.c0(transformation);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> transition(com.bumptech.glide.TransitionOptions<?, ? super TranscodeType> transitionOptions) {
        super.transition(transitionOptions);
        return this;
    }

    @Override
    public GlideRequestBuilder<TranscodeType> g0(boolean transitionEnabled) {
        return (GlideRequestBuilder<TranscodeType>) super.g0(transitionEnabled);
    }
}
