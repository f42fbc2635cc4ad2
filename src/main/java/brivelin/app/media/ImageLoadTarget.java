/*
 * Holds one image load's view, URL and circle flag, with size preset to the item_dpsq_dp dimension
 * in pixels; the other fields are left for callers to fill in.
 */
package brivelin.app.media;

import android.widget.ImageView;

public final class ImageLoadTarget {
    public final ImageView imageView;
    public final String url;
    public final boolean circular;
    public int size;
    public com.bumptech.glide.load.Key signature;
    public boolean cacheAll;
    public boolean loaded;

    public ImageLoadTarget(ImageView iv, String imageUrl, boolean circular){
        this.imageView = iv;
        this.url = imageUrl;
        this.circular = circular;
        size = iv.getContext().getResources().getDimensionPixelSize(R.dimen.item_dpsq_dp);
    }
}
