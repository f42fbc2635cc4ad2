package brivelin.app.lee.dlqwert;

import android.content.Context;

import app.dialog.listeners.VideoThumbnailFetcher;
import loader.ItemLoader;
import loader.LoadRequest;
import options.LoadOptions;

import cache.FileModel;

public final class MediaItemModelLoader implements ItemLoader {

    public Context context;

    @Override
    public final LoadRequest buildLoadData(Object model, int width, int height, LoadOptions options) {
        // Every model is cast to MediaItem because handles accepts anything; a different model
        // type would fail here.
        MediaItem mediaItem = (MediaItem) model;
        FileModel key = new FileModel(mediaItem.itemId);
        // The key is the item id, so different URLs for the same id share one cache entry.
        VideoThumbnailFetcher fetcher = new VideoThumbnailFetcher(1);
        fetcher.context = context;
        fetcher.model = mediaItem;
        return new LoadRequest(key, fetcher);
    }

    @Override
    public final boolean handles(Object model) {
        return true;
    }
}
