package routing;

import web.HttpRequest;

/**
 * Handles one exchange of the bundled HTTP server (the server's HttpHandler); registered for a
 * path with Dispatcher.createContext.
 */
public interface RequestHandler {
    void handleRequest(HttpRequest request);
}
