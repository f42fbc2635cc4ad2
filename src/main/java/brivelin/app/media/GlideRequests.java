package brivelin.app.media;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerTreeNode;

/**
 * The request manager that Glide.with hands back in this app (installed by the generated module),
 * under the name most callers cast to; its builders are GlideRequest.
 */
public class GlideRequests extends ImageRequestManager {
    public GlideRequests(Glide glide, Lifecycle lifecycle, RequestManagerTreeNode treeNode, Context context) {
        super(glide, lifecycle, treeNode, context);
    }
}
