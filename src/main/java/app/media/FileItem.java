package app.media;

import androidx.media3.datasource.DataSource;
import androidx.media3.exoplayer.source.ProgressiveMediaSource;

import app.function.FactorySupplier;
import app.helper.ActivityHelper;

/**
 * Supplier of one media-source factory (PurchaseHandler.createMediaSourceFactory): kinds 0-2 build
 * the DASH / SmoothStreaming / HLS factory class found at run time on the data-source factory;
 * kind 3 (owner form) a progressive factory.
 */
public final class FileItem implements FactorySupplier {
    public final Object source;
    public final ActivityHelper helper;
    public final int kind;

    public FileItem(Object source, ActivityHelper helper, int kind) {
        this.source = source;
        this.helper = helper;
        this.kind = kind;
    }

    @Override
    public Object get() {
        DataSource.Factory dataSourceFactory = (DataSource.Factory) helper.dataSourceFactory;
        if (kind == 3) {
            return new ProgressiveMediaSource.Factory(dataSourceFactory);
        }
        try {
            return ((Class<?>) source).getConstructor(DataSource.Factory.class).newInstance(dataSourceFactory);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
