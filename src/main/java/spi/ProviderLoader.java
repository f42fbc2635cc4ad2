package spi;

import java.security.PrivilegedAction;

import server.DefaultProvider;

/** Loads the server provider once: the default provider, kept in HttpServerProvider.provider. */
public final class ProviderLoader implements PrivilegedAction<Object> {
    @Override
    public Object run() {
        synchronized (HttpServerProvider.lock) {
            if (HttpServerProvider.provider == null) {
                HttpServerProvider.provider = new DefaultProvider();
            }
            return HttpServerProvider.provider;
        }
    }
}
