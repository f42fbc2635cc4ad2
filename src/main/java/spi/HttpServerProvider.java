package spi;

/** Picks the implementation of the bundled HTTP server; there is only the default one. */
public abstract class HttpServerProvider {
    public static final Object lock = new Object();
    public static HttpServerProvider provider;
}
