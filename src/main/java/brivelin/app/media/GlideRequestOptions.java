/*
 * Re-types Glide's chained option calls. Each override delegates to the superclass, or to set, and
 * casts the result back to GlideRequestOptions. The cast holds because the base methods return
 * either this instance or a clone of it, and a clone keeps the runtime class. Without these
 * overrides, a chain would drop to the base type after its first call.
 */
package brivelin.app.media;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestOptions;

/**
 * Request options whose overrides return this type so calls can be chained.
 */
public final class GlideRequestOptions extends RequestOptions {

    @Override
    public final GlideRequestOptions transform(Transformation<Bitmap> transformation) {
        return (GlideRequestOptions) super.transform(transformation);
    }

    @Override
    public final GlideRequestOptions dontAnimate() {
        return (GlideRequestOptions) super.dontAnimate();
    }

    /**
     * Accepts only RequestOptions and routes to the same apply call as below; options explicitly
     * set in other override the ones already set here.
     */
    public final GlideRequestOptions mergeWith(RequestOptions other) {
        return (GlideRequestOptions) super.apply(other);
    }

    @Override
    public final GlideRequestOptions apply(BaseRequestOptions<?> other) {
        return (GlideRequestOptions) super.apply(other);
    }

    /**
     * Once autoClone is on, later mutating calls work on a copy, and that copy still passes the
     * casts because it keeps this type.
     */
    @Override
    public final GlideRequestOptions autoClone() {
        return (GlideRequestOptions) super.autoClone();
    }

    @Override
    public final GlideRequestOptions clone() {
        // the copy has this type.
        return (GlideRequestOptions) super.clone();
    }

    @Override
    public final GlideRequestOptions centerCrop() {
        return (GlideRequestOptions) super.centerCrop();
    }

    @Override
    public final GlideRequestOptions decode(Class<?> decodeClass) {
        return (GlideRequestOptions) super.decode(decodeClass);
    }

    @Override
    public final GlideRequestOptions diskCacheStrategy(DiskCacheStrategy downsampleStrategy) {
        return (GlideRequestOptions) super.diskCacheStrategy(downsampleStrategy);
    }

    /**
     * Goes through this class's own set override rather than super.downsample.
     */
    @Override
    public final GlideRequestOptions downsample(DownsampleStrategy strategy) {
        // The strategy is stored as the DownsampleStrategy.OPTION option.
        return (GlideRequestOptions) set(DownsampleStrategy.OPTION, strategy);
    }

    @Override
    public final GlideRequestOptions centerInside() {
        return (GlideRequestOptions) super.centerInside();
    }

    @Override
    public final GlideRequestOptions lock() {

        // Locks this same instance.
        return (GlideRequestOptions) super.lock();
    }

    /**
     * The optional variants skip resource types that the transformation does not support instead
     * of failing on them.
     */
    @Override
    public final GlideRequestOptions optionalCenterCrop() {
        return (GlideRequestOptions) super.optionalCenterCrop();
    }

    @Override
    public final GlideRequestOptions optionalCenterInside() {
        return (GlideRequestOptions) super.optionalCenterInside();
    }

    @Override
    public final GlideRequestOptions optionalFitCenter() {
        return (GlideRequestOptions) super.optionalFitCenter();
    }

    /**
     * width and height are in pixels, and Glide's Target.SIZE_ORIGINAL keeps the source dimension.
     */
    @Override
    public final GlideRequestOptions override(int width, int height) {
        return (GlideRequestOptions) super.override(width, height);
    }

    @Override
    public final GlideRequestOptions placeholder(Drawable value) {
        return (GlideRequestOptions) super.placeholder(value);
    }

    @Override
    public final GlideRequestOptions fitCenter() {
        return (GlideRequestOptions) super.fitCenter();
    }

    /**
     * The generic signature ties each value to its option's type; downsample above relies on this
     * override.
     */
    @Override
    public final <Y> GlideRequestOptions set(Option<Y> option, Y value) {
        return (GlideRequestOptions) super.set(option, value);
    }

    @Override
    public final GlideRequestOptions signature(Key key) {
        return (GlideRequestOptions) super.signature(key);
    }

    @Override
    public final GlideRequestOptions circleCrop() {
        return (GlideRequestOptions) super.circleCrop();
    }

    /**
     * Several transformations are applied in order as one combined transformation.
     */
    @Override
    public final GlideRequestOptions transform(Transformation<Bitmap>... transformations) {
        return (GlideRequestOptions) super.transform(transformations);
    }

    /**
     * Clears every transformation set so far, including those added by centerCrop or fitCenter.
     */
    @Override
    public final GlideRequestOptions dontTransform() {
        return (GlideRequestOptions) super.dontTransform();
    }
}
