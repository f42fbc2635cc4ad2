package brivelin.app.media;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

/** The request builder that GlideRequests creates, under the name most callers cast to. */
public class GlideRequest extends ImageRequestBuilder {
    public GlideRequest(Glide glide, RequestManager manager, Class resourceClass, Context context) {
        super(glide, manager, resourceClass, context);
    }
}
