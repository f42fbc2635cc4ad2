/*
 * Lets Glide take FileEntry and MediaItem objects as load models and decode them to Bitmaps, by
 * registering two loader factories that each receive the context first.
 */
package brivelin.app.media;

import android.content.Context;
import android.graphics.Bitmap;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Registry;
import com.bumptech.glide.module.AppGlideModule;

import app.dialog.listeners.FileEntry;
import brivelin.app.lee.dlqwert.ContextRequestFactory;
import brivelin.app.lee.dlqwert.MediaItem;
import loaders.FileEntryLoaderFactory;

public final class MyAppGlideModule extends AppGlideModule {
    @Override
    public final void registerComponents(Context context, Glide glide, Registry registry) {
        FileEntryLoaderFactory factory = new FileEntryLoaderFactory();
        factory.context = context;
        // append places this loader after any already registered for the same model and output
        // classes.
        registry.append(FileEntry.class, Bitmap.class, factory);

        ContextRequestFactory factory2 = new ContextRequestFactory();
        factory2.context = context;
        registry.append(MediaItem.class, Bitmap.class, factory2);
    }
}
