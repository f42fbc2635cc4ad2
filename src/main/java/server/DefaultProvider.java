package server;

import spi.HttpServerProvider;

/** The default provider of the bundled HTTP server (Dispatcher.createServer builds the server). */
public final class DefaultProvider extends HttpServerProvider {
}
