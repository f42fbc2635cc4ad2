package brivelin.app.lee.dlqwert;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import brivelin.app.media.AppHelper;
import brivelin.app.media.HttpRequestTask2;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

/**
 * Image load listener for a {@link MediaItem}.
 * <p>
 * Handles two cases:
 * <ul>
 *   <li>{@link #onResourceReady}: resource loaded successfully</li>
 *   <li>{@link #onLoadFailed}: load failed</li>
 * </ul>
 */
public final class ImageLoadListener implements RequestListener<Drawable> {

    public final MediaItem holder;
    public final Context context;
    public final HttpRequestTask2 callback;
    public final ImageView imageView;
    public final androidx.fragment.app.q_2 fragment;

    /**
     * Creates a new ImageLoadListener with the given dependencies.
     *
     * @param holder   MediaItem associated with the current image
     * @param context  Context performing the image load
     * @param callback Optional callback after load completes
     * @param imageView ImageView to load the image into
     * @param fragment Fragment checked on a failed load
     */
    public ImageLoadListener(MediaItem holder, Context context,
                              HttpRequestTask2 callback,
                              ImageView imageView,
                              androidx.fragment.app.q_2 fragment) {
        this.holder = holder;
        this.context = context;
        this.callback = callback;
        this.imageView = imageView;
        this.fragment = fragment;
    }

    /** Called when the resource is successfully loaded. */
    @Override
    public boolean onResourceReady(Drawable resource,
                                    Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
        Drawable drawable = (Drawable) resource;
        // cached is used as a load-failed flag: it is false after success and true after failure.
        holder.cached = false;
        // A context that is not an Activity is always treated as alive; for an Activity, the
        // callback is posted only while it is still present.
        if (!(context instanceof Activity)
                || !AppHelper.isActivityGone((Activity) context)) {
            if (callback != null) {
                // Posting to the view runs the callback on the UI thread after Glide returns.
                imageView.post(callback);
            }
        }
        return false;
    }

    /** Called when the load fails. */
    @Override
    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
        holder.cached = true;
        if (!(context instanceof Activity)
                || !AppHelper.isActivityGone((Activity) context)) {
            View view = imageView;
            if (callback != null) {
                view.post(callback);
            }
            // A retry is scheduled only when a thumbnail URL exists; returning true tells Glide
            // the failure was handled, so no error placeholder is applied.
            if (holder.thumbnailUrl != null
                    && !fragment.m) {
                view.post(new ActionRunnable(11, this));
                return true;
            }
        }
        return false;
    }
}
