package brivelin.app.media;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

public final class ImageLoadListener implements B2.e_2 {
   public final Context context;
   public final ImageLoadTarget state;
   public final ImageView imageView;

   /**
    * Always returns false.
    */
   @Override
   public final boolean a(Object resource, Object model) {
      Drawable drawable = (Drawable)resource;
      return false;
   }

   @Override
   public final boolean b(Object error) {
      Context hostContext = this.context;
      if (!(hostContext instanceof Activity) || !AppUtils.isActivityGone((Activity)hostContext)) {
         ImageLoadTarget target = this.state;
         if (!target.loaded) {
            target.loaded = true;
            i6.z_2 task = new i6.z_2(17, this);
            this.imageView.post(task);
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
