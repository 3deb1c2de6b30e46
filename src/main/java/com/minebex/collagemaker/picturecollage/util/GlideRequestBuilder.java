/*
 * Subclasses Glide's RequestBuilder only to narrow return types, so a chain such as
 * load(...).thumbnail(...).override(...) keeps the GlideRequestBuilder type from start to end.
 * Each override delegates to the superclass and then either returns this or casts the superclass
 * result. Instances are made by GlideRequestManager.as(), which also backs that manager's load and
 * asX methods, so builders from that manager are of this type. No options are added or changed
 * here; all loading behavior comes from Glide.
 */
package com.minebex.collagemaker.picturecollage.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;

import java.io.File;

public class GlideRequestBuilder<TranscodeType> extends com.bumptech.glide.RequestBuilder<TranscodeType> implements Cloneable {

    /**
     * Package-private, so only classes in this package can construct it; GlideRequestManager.as()
     * passes its own Glide, itself and its context.
     */
    GlideRequestBuilder(com.bumptech.glide.Glide glide, com.bumptech.glide.RequestManager requestManager,
                        Class<TranscodeType> transcodeClass, Context context) {
        super(glide, requestManager, transcodeClass, context);
    }

    // MARK: Overrides to add type specific return type
    @Override
    public GlideRequestBuilder<TranscodeType> addListener(com.bumptech.glide.request.RequestListener<TranscodeType> requestListener) {
        // The listener is added on this builder and this same object is returned, so the chain
        // stays on the subtype.
        super.addListener(requestListener);
        return this;
    }

    @Override
    public GlideRequestBuilder<TranscodeType> apply(com.bumptech.glide.request.BaseRequestOptions<?> requestOptions) {
        // The cast relies on the superclass returning this builder or a clone of it; Object.clone
        // keeps the runtime class, so a clone is still a GlideRequestBuilder. The same reasoning
        // covers every other casting override below.
        return (GlideRequestBuilder<TranscodeType>) super.apply(requestOptions);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> centerCrop() {
        return (GlideRequestBuilder<TranscodeType>) super.centerCrop();
    }

    @Override
    public GlideRequestBuilder<TranscodeType> clone() {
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
    public GlideRequestBuilder<TranscodeType> dontAnimate() {
        return (GlideRequestBuilder<TranscodeType>) super.dontAnimate();
    }

    @Override
    public GlideRequestBuilder<TranscodeType> dontTransform() {
        return (GlideRequestBuilder<TranscodeType>) super.dontTransform();
    }

    @Override
    public GlideRequestBuilder<TranscodeType> downsample(
            DownsampleStrategy downsampleStrategy) {
        return (GlideRequestBuilder<TranscodeType>) super.downsample(downsampleStrategy);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> error(int resourceId) {
        return (GlideRequestBuilder<TranscodeType>) super.error(resourceId);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> load(Uri uri) {
        // Sets the model on this builder and returns this same object; the File, Object and String
        // overloads follow the same pattern, while load(Integer) casts the superclass result
        // instead.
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
    public GlideRequestBuilder<TranscodeType> optionalCenterCrop() {
        return (GlideRequestBuilder<TranscodeType>) super.optionalCenterCrop();
    }

    @Override
    public GlideRequestBuilder<TranscodeType> optionalCenterInside() {
        return (GlideRequestBuilder<TranscodeType>) super.optionalCenterInside();
    }

    @Override
    public GlideRequestBuilder<TranscodeType> optionalCircleCrop() {
        return (GlideRequestBuilder<TranscodeType>) super.optionalCircleCrop();
    }

    @Override
    public GlideRequestBuilder<TranscodeType> override(int width, int height) {
        // Asks for the resource at exactly width by height pixels instead of the target view's
        // size; ImageLoader.loadThumbnail uses 80 by 80.
        return (GlideRequestBuilder<TranscodeType>) super.override(width, height);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> placeholder(int resourceId) {
        return (GlideRequestBuilder<TranscodeType>) super.placeholder(resourceId);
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
    public GlideRequestBuilder<TranscodeType> signature(com.bumptech.glide.load.Key key) {
        return (GlideRequestBuilder<TranscodeType>) super.signature(key);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> sizeMultiplier(float sizeMultiplier) {
        // The multiplier scales the requested size; Glide expects a value between 0 and 1.
        return (GlideRequestBuilder<TranscodeType>) super.sizeMultiplier(sizeMultiplier);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> skipMemoryCache(boolean isCacheable) {
        // Passing true tells Glide not to store or look up this resource in its memory cache.
        return (GlideRequestBuilder<TranscodeType>) super.skipMemoryCache(isCacheable);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> thumbnail(float sizeMultiplier) {
        // Also loads a copy scaled by the multiplier and shows it until the full image is ready;
        // ImageLoader passes 0.25f, so the preview is a quarter of the requested size.
        super.thumbnail(sizeMultiplier);
        return this;
    }

    @Override
    public GlideRequestBuilder<TranscodeType> transform(com.bumptech.glide.load.Transformation<Bitmap> transformation) {
        return (GlideRequestBuilder<TranscodeType>) super.transform(transformation);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> transition(com.bumptech.glide.TransitionOptions<?, ? super TranscodeType> transitionOptions) {
        // Sets how the result appears in the view, such as the cross-fade ImageLoader passes, and
        // returns this same builder.
        super.transition(transitionOptions);
        return this;
    }

    @Override
    public GlideRequestBuilder<TranscodeType> useAnimationPool(boolean transitionEnabled) {
        return (GlideRequestBuilder<TranscodeType>) super.useAnimationPool(transitionEnabled);
    }
}
