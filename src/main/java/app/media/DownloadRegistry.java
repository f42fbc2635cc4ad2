package app.media;

import app.function.FactorySupplier;

/** Supplier of a media-source factory that needs no data source (RTSP, kind 0). */
public final class DownloadRegistry implements FactorySupplier {
    public final int kind;
    public final Class<?> factoryClass;

    public DownloadRegistry(int kind, Class<?> factoryClass) {
        this.kind = kind;
        this.factoryClass = factoryClass;
    }

    @Override
    public Object get() {
        try {
            return factoryClass.getConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
