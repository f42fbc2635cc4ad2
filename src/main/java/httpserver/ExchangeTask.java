package httpserver;

import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;
import java.nio.channels.SocketChannel;
import java.util.logging.Level;

import headers.HttpResponse;
import web.HttpRequest;

/**
 * Reads one request from a connection of the bundled HTTP server and hands it to the handler of
 * the matching context (the JDK's ServerImpl.Exchange). A request with no context gets a 404.
 */
public final class ExchangeTask {
    public final ServerCore server;
    public final SocketChannel channel;
    public final String protocol;
    public final Connection connection;

    public ExchangeTask(ServerCore server, SocketChannel channel, String protocol, Connection connection) {
        this.server = server;
        this.channel = channel;
        this.protocol = protocol;
        this.connection = connection;
        server.idleConnections.remove(connection);
    }

    private String readLine() throws IOException {
        StringBuilder sb = new StringBuilder();
        int c;
        while ((c = connection.read()) != -1) {
            if (c == '\n') {
                return sb.toString();
            }
            if (c != '\r') {
                sb.append((char) c);
            }
            if (sb.length() > 65536) {
                throw new HttpError("request line or header too long");
            }
        }
        if (sb.length() == 0) {
            return null;
        }
        return sb.toString();
    }

    public void run() throws HttpError, IOException {
        String requestLine;
        do {
            requestLine = readLine();
            if (requestLine == null) {
                // the client closed a keep-alive connection
                throw new IOException("connection closed by client");
            }
        } while (requestLine.isEmpty());
        String[] parts = requestLine.split(" ");
        if (parts.length != 3) {
            throw new HttpError("bad request line: " + requestLine);
        }
        String method = parts[0];
        URI uri;
        try {
            uri = new URI(parts[1]);
        } catch (URISyntaxException e) {
            throw new HttpError("bad request URI: " + parts[1]);
        }
        String version = parts[2];
        HttpResponse headers = new HttpResponse();
        String line;
        while ((line = readLine()) != null && !line.isEmpty()) {
            int colon = line.indexOf(':');
            if (colon <= 0) {
                throw new HttpError("bad header line: " + line);
            }
            headers.addHeader(line.substring(0, colon).trim(), line.substring(colon + 1).trim());
        }
        if (line == null) {
            throw new IOException("connection closed in request headers");
        }
        boolean chunked = "chunked".equalsIgnoreCase(headers.getHeader("Transfer-encoding"));
        long length = 0;
        String contentLength = headers.getHeader("Content-length");
        if (!chunked && contentLength != null) {
            try {
                length = Long.parseLong(contentLength.trim());
            } catch (NumberFormatException e) {
                throw new HttpError("bad Content-Length: " + contentLength);
            }
        }
        synchronized (server) {
            server.exchangeCount++;
        }
        server.requestStarted(connection);
        RequestInput input = new RequestInput(connection, length, chunked);
        String path = uri.getPath() == null ? "/" : uri.getPath();
        HttpContextImpl context = server.findContext(path);
        ExchangeData exchange = new ExchangeData(server, connection, context, method, uri, version, headers, input);
        String connectionHeader = headers.getHeader("Connection");
        if ("close".equalsIgnoreCase(connectionHeader)
                || ("HTTP/1.0".equalsIgnoreCase(version) && !"keep-alive".equalsIgnoreCase(connectionHeader))) {
            exchange.closeRequested = true;
        }
        server.requestCompleted(connection);
        if (context == null) {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        try {
            context.handler.handleRequest(new HttpRequest(exchange));
        } catch (RuntimeException e) {
            server.logger.log(Level.FINER, "ExchangeTask (handler)", e);
            exchange.closeRequested = true;
            exchange.close();
        }
    }
}
