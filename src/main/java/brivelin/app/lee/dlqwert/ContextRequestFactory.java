package brivelin.app.lee.dlqwert;

import android.content.Context;

import loader.Loader;
import loader.LoaderFactory;
import loader.LoaderRegistry;

public final class ContextRequestFactory implements LoaderFactory {

   public Context context;

   @Override
   public Loader create(LoaderRegistry multiFactory) {
      MediaItemModelLoader mediaItemModelLoader = new MediaItemModelLoader();
      mediaItemModelLoader.context = context;
      return mediaItemModelLoader;
   }
}
