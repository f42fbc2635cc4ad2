package brivelin.app.media;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerTreeNode;

import imagerequest.ImageRequestOptions;

/**
 * Request manager that creates ImageRequestBuilder instances and wraps plain options in
 * GlideRequestOptions before applying them.
 */
public final class ImageRequestManager extends RequestManager {
    public ImageRequestManager(Glide glide, Lifecycle lifecycle, RequestManagerTreeNode treeNode, Context context) {
        super(glide, lifecycle, treeNode, context);
    }

    @Override
    public final RequestBuilder i(Class resourceClass) {
        // Passes this manager's a and b fields to the builder together with the resource class.
        return new ImageRequestBuilder(this.a, this, resourceClass, this.b);
    }

    @Override
    public final RequestBuilder j() {
        return ((ImageRequestBuilder) super.j());
    }

    @Override
    public final void o(ImageRequestOptions options) {
        if (options instanceof GlideRequestOptions) {
            super.o(options);
        } else {
            // Options of another type are merged into a fresh GlideRequestOptions, so the
            // superclass always receives that type.
            super.o(new GlideRequestOptions().F(options));
        }
    }

    public final ImageRequestBuilder asDrawable() {
        return (ImageRequestBuilder) i(Drawable.class);
    }
}
