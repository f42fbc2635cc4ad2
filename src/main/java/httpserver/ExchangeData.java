package httpserver;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;

import headers.HttpResponse;

/**
 * One request and its response on a connection of the bundled HTTP server (the JDK's
 * ExchangeImpl). The response body can only be written after sendResponseHeaders; closing the
 * exchange finishes the response and hands the connection back to the selector loop.
 */
public final class ExchangeData {
    public final ServerCore server;
    public final Connection connection;
    public final HttpContextImpl context;
    public final String method;
    public final URI uri;
    public final String protocol;
    /** The request headers. */
    public final HttpResponse message;
    public final HttpResponse responseHeaders = new HttpResponse();
    public final RequestInput input;
    public final ResponseOutput output = new ResponseOutput();
    public final InetSocketAddress remoteAddress;
    public boolean closeRequested;
    public boolean sentHeaders;
    public boolean closed;

    public ExchangeData(ServerCore server, Connection connection, HttpContextImpl context, String method, URI uri, String protocol, HttpResponse message, RequestInput input) {
        this.server = server;
        this.connection = connection;
        this.context = context;
        this.method = method;
        this.uri = uri;
        this.protocol = protocol;
        this.message = message;
        this.input = input;
        InetSocketAddress address = null;
        try {
            address = (InetSocketAddress) connection.channel.getRemoteAddress();
        } catch (IOException ignored) {
        }
        this.remoteAddress = address;
    }

    public static String reason(int code) {
        switch (code) {
            case 200: return "OK";
            case 204: return "No Content";
            case 206: return "Partial Content";
            case 301: return "Moved Permanently";
            case 302: return "Found";
            case 304: return "Not Modified";
            case 400: return "Bad Request";
            case 403: return "Forbidden";
            case 404: return "Not Found";
            case 405: return "Method Not Allowed";
            case 416: return "Requested Range Not Satisfiable";
            case 500: return "Internal Server Error";
            default: return "";
        }
    }

    /**
     * Writes the status line and the response headers. length 0 sends a chunked body, -1 no body,
     * any other value a body of exactly that many bytes. A HEAD request never has a body.
     */
    public void sendResponseHeaders(int code, long length) throws IOException {
        if (sentHeaders) {
            throw new IOException("headers already sent");
        }
        boolean noBody = false;
        boolean chunked = false;
        if ("HEAD".equalsIgnoreCase(method) || code == 204 || code == 304) {
            noBody = true;
            length = 0;
        } else if (length == 0) {
            chunked = true;
            responseHeaders.setHeader("Transfer-encoding", "chunked");
        } else if (length == -1) {
            noBody = true;
            length = 0;
        }
        if (!chunked && !responseHeaders.containsHeader("Content-length")) {
            responseHeaders.setHeader("Content-length", String.valueOf(length));
        }
        if (closeRequested) {
            responseHeaders.setHeader("Connection", "close");
        }
        StringBuilder sb = new StringBuilder("HTTP/1.1 ").append(code).append(' ').append(reason(code)).append("\r\n");
        for (Map.Entry<String, List<String>> entry : responseHeaders.asMap().entrySet()) {
            for (String value : entry.getValue()) {
                sb.append(entry.getKey()).append(": ").append(value == null ? "" : value).append("\r\n");
            }
        }
        sb.append("\r\n");
        byte[] head = sb.toString().getBytes(StandardCharsets.ISO_8859_1);
        sentHeaders = true;
        server.responseStarted(connection);
        connection.write(head, 0, head.length);
        output.start(noBody ? 0 : length, chunked);
    }

    /** Finishes the request body and the response, then returns the connection to the server. */
    public void close() {
        if (closed) {
            return;
        }
        closed = true;
        try {
            if (!sentHeaders || !output.started) {
                connection.close();
            } else {
                input.close();
                output.close();
            }
        } catch (IOException e) {
            connection.close();
        }
        if (connection.closed) {
            server.allConnections.remove(connection);
            server.responseConnections.remove(connection);
            synchronized (server) {
                server.exchangeCount--;
                if (server.terminating && server.exchangeCount == 0) {
                    server.finished = true;
                }
            }
            server.selector.wakeup();
        }
    }

    /**
     * The response body. Before the headers are sent every write fails with "response headers not
     * sent yet".
     */
    public final class ResponseOutput extends OutputStream {
        public boolean started;
        public boolean chunked;
        public long remaining;
        public boolean finished;

        void start(long length, boolean chunked) {
            this.started = true;
            this.chunked = chunked;
            this.remaining = length;
        }

        @Override
        public void write(int b) throws IOException {
            write(new byte[]{(byte) b}, 0, 1);
        }

        @Override
        public void write(byte[] b, int off, int len) throws IOException {
            if (!started) {
                throw new IOException("response headers not sent yet");
            }
            if (finished) {
                throw new IOException("stream is closed");
            }
            if (len == 0) {
                return;
            }
            if (chunked) {
                byte[] size = (Integer.toHexString(len) + "\r\n").getBytes(StandardCharsets.ISO_8859_1);
                connection.write(size, 0, size.length);
                connection.write(b, off, len);
                connection.write(new byte[]{'\r', '\n'}, 0, 2);
                return;
            }
            if (len > remaining) {
                throw new IOException("too many bytes to write to stream");
            }
            connection.write(b, off, len);
            remaining -= len;
        }

        @Override
        public void flush() {
        }

        /** Ends the body; a fixed-length body that is short closes the connection. */
        @Override
        public void close() throws IOException {
            if (finished || !started) {
                return;
            }
            finished = true;
            if (chunked) {
                connection.write(new byte[]{'0', '\r', '\n', '\r', '\n'}, 0, 5);
            } else if (remaining > 0) {
                connection.close();
                throw new IOException("insufficient bytes written to stream");
            }
            server.addEvent(new ServerEvent(ExchangeData.this));
        }
    }
}
