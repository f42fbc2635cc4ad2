package httpserver;

import routing.RequestHandler;

/** A path of the bundled HTTP server and the handler serving it. */
public final class HttpContextImpl {
    public final String protocol;
    public final String path;
    public final RequestHandler handler;
    public final ServerCore server;

    public HttpContextImpl(String protocol, String path, RequestHandler handler, ServerCore server) {
        this.protocol = protocol;
        this.path = path;
        this.handler = handler;
        this.server = server;
    }
}
