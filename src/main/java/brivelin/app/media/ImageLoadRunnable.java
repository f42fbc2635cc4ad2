package brivelin.app.media;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

/**
 * Result of a thumbnail load (AppHelper.loadThumbnail): marks the target loaded once the image is
 * in; a failed load leaves a plain icon in the view instead of the spinner.
 */
public final class ImageLoadRunnable implements RequestListener<Drawable> {
    public final Context context;
    public final ImageLoadTarget target;
    public final ImageView imageView;

    public ImageLoadRunnable(Context context, ImageLoadTarget target, ImageView imageView) {
        this.context = context;
        this.target = target;
        this.imageView = imageView;
    }

    @Override
    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> t, boolean isFirstResource) {
        target.loaded = false;
        imageView.post(() -> imageView.setImageResource(android.R.drawable.ic_menu_gallery));
        return true;
    }

    @Override
    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> t, DataSource dataSource, boolean isFirstResource) {
        target.loaded = true;
        return false;
    }
}
