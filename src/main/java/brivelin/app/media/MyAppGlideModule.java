package brivelin.app.media;

import android.content.Context;

import app.dialog.listeners.FileEntry;
import imageload.HttpRequest;
import brivelin.app.lee.dlqwert.ContextRequestFactory;
import brivelin.app.lee.dlqwert.MediaItem;
import loaders.FileEntryLoaderFactory;

/**
 * Registers loaders so the image library can load FileEntry and MediaItem models using the
 * application context.
 */
public final class MyAppGlideModule extends HttpRequest {
    @Override
    public final void registerComponents(Context context, com.bumptech.glide.b_2 glide, com.bumptech.glide.j registry) {
        FileEntryLoaderFactory factory = new FileEntryLoaderFactory();
        factory.context = context;
        registry.h(FileEntry.class, factory);

        ContextRequestFactory factory2 = new ContextRequestFactory();
        factory2.context = context;
        registry.h(MediaItem.class, factory2);
    }
}
