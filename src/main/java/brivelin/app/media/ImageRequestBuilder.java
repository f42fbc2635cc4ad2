/*
 * Glide request builder subclass that overrides the chaining methods of RequestBuilder so each
 * returns ImageRequestBuilder, letting calls chain without casts at the call site. Each override
 * delegates to the superclass and casts its result; the casts rely on Glide returning this builder
 * or a clone of it, and cloning keeps the runtime class. A few extra names, such as withOptions,
 * withStrategy, withSize and copy, reach the same superclass calls as apply, diskCacheStrategy,
 * override and clone.
 */
package brivelin.app.media;

import android.content.Context;
import android.graphics.Bitmap;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;

public class ImageRequestBuilder extends RequestBuilder {
    /**
     * The arguments go straight to Glide's RequestBuilder; resourceClass fixes the type the
     * request decodes to, such as Drawable or Bitmap.
     */
    public ImageRequestBuilder(Glide glide, RequestManager manager, Class resourceClass, Context context) {
        super(glide, manager, resourceClass, context);
    }

    @Override
    public final ImageRequestBuilder transform(Transformation transform) {
        // The transform is required.
        return ((ImageRequestBuilder) super.transform(transform));
    }

    @Override
    public final ImageRequestBuilder dontAnimate() {
        return ((ImageRequestBuilder) super.dontAnimate());
    }

    @Override
    public final ImageRequestBuilder listener(RequestListener listener) {
        return ((ImageRequestBuilder) super.listener(listener));
    }

    /**
     * The given options are merged into this builder's own options, so later calls on the same
     * builder see them.
     */
    @Override
    public final ImageRequestBuilder apply(BaseRequestOptions options) {
        return ((ImageRequestBuilder) super.apply(options));
    }

    @Override
    public final ImageRequestBuilder clone() {
        return ((ImageRequestBuilder) super.clone());
    }

    /**
     * For a Bitmap model Glide also turns off disk caching, since the bitmap is already in memory.
     */
    @Override
    public final ImageRequestBuilder load(Bitmap bitmap) {
        return ((ImageRequestBuilder) super.load(bitmap));
    }

    @Override
    public final ImageRequestBuilder load(Object model) {
        // Any model is loaded through the generic load.
        return ((ImageRequestBuilder) super.load(model));
    }

    @Override
    public final ImageRequestBuilder load(String url) {
        return ((ImageRequestBuilder) super.load(url));
    }

    /**
     * This is only a typed alias for listener. The listener is passed through unchanged.
     */
    public final ImageRequestBuilder withTransition(RequestListener transitionOptions) {
        return (ImageRequestBuilder) super.listener(transitionOptions);
    }

    /**
     * Same call as apply. Both merge the given options into this request.
     */
    public final ImageRequestBuilder withOptions(RequestOptions options) {
        return (ImageRequestBuilder) super.apply(options);
    }

    /**
     * Same as clone(). It returns the copy cast to this type, so changes to the copy
     * leave this builder untouched.
     */
    public final ImageRequestBuilder copy() {
        return (ImageRequestBuilder) super.clone();
    }

    /**
     * Alias of diskCacheStrategy below; both end in the same superclass call.
     */
    public final ImageRequestBuilder withStrategy(DiskCacheStrategy strategy) {
        return (ImageRequestBuilder) super.diskCacheStrategy(strategy);
    }

    @Override
    public final ImageRequestBuilder centerInside() {
        return (ImageRequestBuilder) super.centerInside();
    }

    @Override
    public final ImageRequestBuilder addListener(RequestListener listener) {
        return (ImageRequestBuilder) super.addListener(listener);
    }

    /**
     * Alias of override: the target size in pixels that Glide loads in place of the view's size.
     * For example, withSize(200, 100) asks for a 200 by 100 pixel result.
     */
    public final ImageRequestBuilder withSize(int width, int height) {
        return (ImageRequestBuilder) super.override(width, height);
    }

    @Override
    public final ImageRequestBuilder placeholder(Drawable drawable) {
        return (ImageRequestBuilder) super.placeholder(drawable);
    }

    /**
     * The key becomes part of Glide's cache key, so a new key makes Glide load again instead of
     * reusing a cached result.
     */
    @Override
    public final ImageRequestBuilder signature(Key key) {
        return (ImageRequestBuilder) super.signature(key);
    }

    @Override
    public final ImageRequestBuilder centerCrop() {
        return (ImageRequestBuilder) super.centerCrop();
    }

    /**
     * Locked options make Glide throw on later changes; autoClone also locks, but sends such
     * changes to a clone so this builder stays unchanged.
     */
    @Override
    public final ImageRequestBuilder autoClone() {
        return (ImageRequestBuilder) super.autoClone();
    }

    @Override
    public final ImageRequestBuilder circleCrop() {
        return (ImageRequestBuilder) super.circleCrop();
    }

    @Override
    public final ImageRequestBuilder decode(Class resourceClass) {
        // The resource class is picked through the superclass; the result is still cast to this
        // builder.
        return (ImageRequestBuilder) super.decode(resourceClass);
    }

    @Override
    public final ImageRequestBuilder diskCacheStrategy(DiskCacheStrategy strategy) {
        return (ImageRequestBuilder) super.diskCacheStrategy(strategy);
    }

    @Override
    public final ImageRequestBuilder downsample(DownsampleStrategy strategy) {
        // The sampling strategy is stored under the DownsampleStrategy.OPTION option key through
        // set, not applied directly.
        return (ImageRequestBuilder) set(DownsampleStrategy.OPTION, strategy);
    }

    @Override
    public final ImageRequestBuilder lock() {
        // This locks this builder and returns it.
        return (ImageRequestBuilder) super.lock();
    }

    /**
     * The optional forms skip resource types the transformation cannot handle instead of failing
     * the request.
     */
    @Override
    public final ImageRequestBuilder optionalCenterCrop() {
        return (ImageRequestBuilder) super.optionalCenterCrop();
    }

    @Override
    public final ImageRequestBuilder optionalCenterInside() {
        return (ImageRequestBuilder) super.optionalCenterInside();
    }

    @Override
    public final ImageRequestBuilder optionalFitCenter() {
        return (ImageRequestBuilder) super.optionalFitCenter();
    }

    @Override
    public final ImageRequestBuilder override(int width, int height) {
        return (ImageRequestBuilder) super.override(width, height);
    }

    @Override
    public final ImageRequestBuilder fitCenter() {
        return (ImageRequestBuilder) super.fitCenter();
    }

    /**
     * downsample above calls this override rather than super.set, so it gets this return type as
     * well.
     */
    @Override
    public final ImageRequestBuilder set(Option option, Object value) {
        return (ImageRequestBuilder) super.set(option, value);
    }

    /**
     * Removes every transformation set so far, including any from centerCrop, fitCenter or
     * circleCrop.
     */
    @Override
    public final ImageRequestBuilder dontTransform() {
        return (ImageRequestBuilder) super.dontTransform();
    }
}
