/*
 * Glide model loader that turns a MediaItem into a Bitmap by handing the item to a
 * VideoThumbnailFetcher. The cache key is the item's id, so items that share an id share cached
 * results. context must be assigned before Glide calls buildLoadData, because it is passed on to
 * the fetcher.
 */
package brivelin.app.lee.dlqwert;

import android.content.Context;

import app.dialog.listeners.VideoThumbnailFetcher;
import android.graphics.Bitmap;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.signature.ObjectKey;

public final class MediaItemModelLoader implements ModelLoader<MediaItem, Bitmap> {

    public Context context;

    @Override
    public final LoadData<Bitmap> buildLoadData(MediaItem model, int width, int height, Options options) {
        MediaItem mediaItem = (MediaItem) model;
        ObjectKey key = new ObjectKey(mediaItem.itemId);
        VideoThumbnailFetcher fetcher = new VideoThumbnailFetcher(1);
        fetcher.context = context;
        fetcher.model = mediaItem;
        return new LoadData<>(key, fetcher);
    }

    @Override
    public final boolean handles(MediaItem model) {
        // Accepts every MediaItem.
        return true;
    }
}
