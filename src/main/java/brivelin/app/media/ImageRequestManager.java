/*
 * Glide RequestManager subclass whose as method builds GlideRequest objects, so asBitmap and
 * asDrawable hand out builders from this package. It also keeps the stored default options a
 * GlideRequestOptions by wrapping any other kind.
 */
package brivelin.app.media;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerTreeNode;

import com.bumptech.glide.request.RequestOptions;

public class ImageRequestManager extends RequestManager {
    public ImageRequestManager(Glide glide, Lifecycle lifecycle, RequestManagerTreeNode treeNode, Context context) {
        super(glide, lifecycle, treeNode, context);
    }

    @Override
    public final RequestBuilder as(Class resourceClass) {
        // Passes this manager's glide and context fields to the builder together with the resource class.
        return new GlideRequest(this.glide, this, resourceClass, this.context);
    }

    @Override
    public final RequestBuilder asBitmap() {
        // Glide's asBitmap calls as(Bitmap.class), which reaches the override above, and then
        // applies bitmap decode options.
        return ((ImageRequestBuilder) super.asBitmap());
    }

    @Override
    public final void setRequestOptions(RequestOptions options) {
        if (options instanceof GlideRequestOptions) {
            super.setRequestOptions(options);
        } else {
            // Other options are copied onto a new GlideRequestOptions through apply before being
            // stored.
            super.setRequestOptions(new GlideRequestOptions().apply(options));
        }
    }

    public final ImageRequestBuilder asDrawable() {
        return (ImageRequestBuilder) as(Drawable.class);
    }
}
