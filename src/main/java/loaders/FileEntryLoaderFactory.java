package loaders;

import android.content.Context;

import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;

import app.dialog.listeners.MediaLoaderFactory;

/**
 * Makes the loader of file-list thumbnails (MediaLoaderFactory kind 0: a FileEntry's thumbnail as
 * a Bitmap), registered by MyAppGlideModule.
 */
public final class FileEntryLoaderFactory implements ModelLoaderFactory {
    public Context context;

    @Override
    public ModelLoader build(MultiModelLoaderFactory multiFactory) {
        return new MediaLoaderFactory(context, 0);
    }

    @Override
    public void teardown() {
    }
}
