/*
 * Glide request listener that handles a load failure only once per target. On the first failure,
 * while the host is not a finished Activity, it sets the target's loaded flag and posts an i6.z_2
 * task to the image view. Later failures, and successful loads, are left to Glide.
 */
package brivelin.app.media;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

public final class ImageLoadListener implements RequestListener {
   public final Context context;
   public final ImageLoadTarget state;
   public final ImageView imageView;

   @Override
   public final boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
      Drawable drawable = (Drawable)resource;
      // Returning false lets Glide put the drawable into the target itself.
      return false;
   }

   @Override
   public final boolean onLoadFailed(GlideException error, Object model, Target glideTarget, boolean isFirstResource) {
      Context hostContext = this.context;
      // A context that is not an Activity always counts as still present.
      if (!(hostContext instanceof Activity) || !AppUtils.isActivityGone((Activity)hostContext)) {
         ImageLoadTarget target = this.state;
         if (!target.loaded) {
            target.loaded = true;
            i6.z_2 task = new i6.z_2(17, this);
            this.imageView.post(task);
            // Returning true tells Glide the failure is handled, so its own error handling on the
            // target is skipped.
            return true;
         }
      }

      return false;
   }

   public ImageLoadListener(Context context, ImageLoadTarget state, ImageView imageView) {
      this.context = context;
      this.state = state;
      this.imageView = imageView;
   }
}
