// Stand-in for media3 (DefaultMediaSourceFactory internals the app merged into PurchaseHandler; the streaming modules are not in the build): a supplier of a media-source factory.
package app.function;

public interface FactorySupplier {
    Object get();
}
