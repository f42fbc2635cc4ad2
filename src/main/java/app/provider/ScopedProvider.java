/*
 * Caches the first result of a wrapped Provider: the first get calls the factory under a lock,
 * stores the value and drops the factory. Later calls read the volatile field without locking.
 */
package app.provider;

import app.inject.BaseProvider;

public final class ScopedProvider implements BaseProvider {

    /**
     * Sentinel for "no value yet", compared by identity, so a factory that returns null still gets
     * its null cached.
     */
    public static final Object UNINITIALIZED = new Object();
    public volatile Object value;
    public volatile Provider factory;

    public static BaseProvider of(Provider provider) {
        if ((Object) provider instanceof ScopedProvider) {
            return provider;
        }
        ScopedProvider scopedProvider = new ScopedProvider();
        scopedProvider.value = UNINITIALIZED;
        scopedProvider.factory = provider;
        return scopedProvider;
    }

    @Override
    public Object get() {
        Object result = this.value;
        Object uninit = UNINITIALIZED;
        if (result == uninit) {
            synchronized (this) {
                result = this.value;
                if (result == uninit) {
                    result = this.factory.get();
                    // A recursive get from inside the factory, on the same thread because the lock
                    // is reentrant, may already have stored a value; a different second result is
                    // an error.
                    Object current = this.value;
                    if (current != uninit && current != result) {
                        throw new IllegalStateException(
                            "Scoped provider was invoked recursively returning different results: "
                                + current + " & " + result + ". This is likely due to a circular dependency.");
                    }
                    this.value = result;
                    this.factory = null;
                }
            }
        }
        return result;
    }
}
