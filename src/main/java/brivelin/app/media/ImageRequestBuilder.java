package brivelin.app.media;

import android.content.Context;
import android.graphics.Bitmap;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;

import drawables.SpinnerDrawable;
import imagecache.ImageScale;
import app.dialog.listeners.ThumbnailRequestListener;
import imageload.CacheKey;
import imageload.ImageTransform;
import imageload.OptionKey;
import imagemodel.ImageModel;
import imagerequest.BaseOptions;
import imagerequest.GlideRequestListener;
import imagerequest.ImageRequestOptions;
import imagesampling.SamplingStrategy;

/**
 * Glide request builder whose overrides re-cast the superclass result to this type, so chained
 * calls keep the subclass without a cast at each call site.
 */
public final class ImageRequestBuilder extends RequestBuilder {
    public ImageRequestBuilder(Glide glide, RequestManager manager, Class resourceClass, Context context) {
        super(glide, manager, resourceClass, context);
    }

    @Override
    public final BaseOptions A(ImageTransform transform) {
        // The true flag is passed through to B together with the transform.
        return ((ImageRequestBuilder) B(transform, true));
    }

    @Override
    public final BaseOptions E() {
        return ((ImageRequestBuilder) super.E());
    }

    @Override
    public final RequestBuilder F(GlideRequestListener listener) {
        return ((ImageRequestBuilder) super.F(listener));
    }

    @Override
    public final RequestBuilder G_4(BaseOptions options) {
        return ((ImageRequestBuilder) super.G_4(options));
    }

    @Override
    public final RequestBuilder I_4() {
        return ((ImageRequestBuilder) super.I_4());
    }

    @Override
    public final RequestBuilder M(Bitmap bitmap) {
        return ((ImageRequestBuilder) super.M(bitmap));
    }

    @Override
    public final RequestBuilder N(ImageModel model) {
        // Loading a model goes through O rather than super.N.
        return ((ImageRequestBuilder) O(model));
    }

    /**
     * This is only a typed alias for F. The listener is passed through unchanged.
     */
    public final ImageRequestBuilder withTransition(GlideRequestListener transitionOptions) {
        return (ImageRequestBuilder) super.F(transitionOptions);
    }

    /**
     * Same call as G_4 and a(BaseOptions). All three merge the given options into this request.
     */
    public final ImageRequestBuilder withOptions(ImageRequestOptions options) {
        return (ImageRequestBuilder) super.G_4(options);
    }

    /**
     * Same as clone() and f_3(). Each returns I_4's copy cast to this type, so changes to the copy
     * leave this builder untouched.
     */
    public final ImageRequestBuilder copy() {
        return (ImageRequestBuilder) super.I_4();
    }

    public final ImageRequestBuilder withStrategy(ImageScale strategy) {
        return (ImageRequestBuilder) super.h(strategy);
    }

    @Override
    public final ImageRequestBuilder j() {
        return (ImageRequestBuilder) super.j();
    }

    @Override
    public final ImageRequestBuilder L(ThumbnailRequestListener listener) {
        return (ImageRequestBuilder) super.L(listener);
    }

    public final ImageRequestBuilder withSize(int width, int height) {
        return (ImageRequestBuilder) super.r(width, height);
    }

    @Override
    public final ImageRequestBuilder s(SpinnerDrawable drawable) {
        return (ImageRequestBuilder) super.s(drawable);
    }

    @Override
    public final ImageRequestBuilder x(CacheKey key) {
        return (ImageRequestBuilder) super.x(key);
    }

    @Override
    public final BaseOptions a(BaseOptions options) {
        return (ImageRequestBuilder) super.G_4(options);
    }

    @Override
    public final Object clone() {
        return (ImageRequestBuilder) super.I_4();
    }

    @Override
    public final BaseOptions f_3() {
        return (ImageRequestBuilder) super.I_4();
    }

    @Override
    public final BaseOptions g(Class resourceClass) {
        return (ImageRequestBuilder) super.g(resourceClass);
    }

    @Override
    public final BaseOptions h(ImageScale strategy) {
        return (ImageRequestBuilder) super.h(strategy);
    }

    @Override
    public final BaseOptions i(SamplingStrategy strategy) {
        // The sampling strategy is stored under the SamplingStrategy.g option key through w, not
        // applied directly.
        return (ImageRequestBuilder) w(SamplingStrategy.g, strategy);
    }

    @Override
    public final BaseOptions m() {
        // This sets the flag on this builder and returns it without calling the superclass.
        n = true;
        return this;
    }

    @Override
    public final BaseOptions n() {
        return (ImageRequestBuilder) super.n();
    }

    @Override
    public final BaseOptions o() {
        return (ImageRequestBuilder) super.o();
    }

    @Override
    public final BaseOptions p() {
        return (ImageRequestBuilder) super.p();
    }

    @Override
    public final BaseOptions r(int width, int height) {
        return (ImageRequestBuilder) super.r(width, height);
    }

    @Override
    public final BaseOptions t() {
        return (ImageRequestBuilder) super.t();
    }

    @Override
    public final BaseOptions w(OptionKey option, SamplingStrategy value) {
        return (ImageRequestBuilder) super.w(option, value);
    }

    @Override
    public final BaseOptions y() {
        return (ImageRequestBuilder) super.y();
    }
}
