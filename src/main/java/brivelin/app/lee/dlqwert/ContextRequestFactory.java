/*
 * Glide ModelLoaderFactory that turns MediaItem models into Bitmaps by building a
 * MediaItemModelLoader and handing it the Context kept in the public field.
 */
package brivelin.app.lee.dlqwert;

import android.content.Context;

import android.graphics.Bitmap;

import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;

public final class ContextRequestFactory implements ModelLoaderFactory<MediaItem, Bitmap> {

   public Context context;

   @Override
   public ModelLoader<MediaItem, Bitmap> build(MultiModelLoaderFactory multiFactory) {
      MediaItemModelLoader mediaItemModelLoader = new MediaItemModelLoader();
      // Each loader copies the context value current at build time, so the field must be assigned
      // before Glide calls build, or the loader gets null.
      mediaItemModelLoader.context = context;
      return mediaItemModelLoader;
   }

   @Override
   public void teardown() {
      // The loaders hold nothing to release.
   }
}
