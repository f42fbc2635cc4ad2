package testing;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A small HTTP server on 127.0.0.1 for tests: serves the bytes put under a path, honours
 * "Range: bytes=a-b" with 206 unless ranges are turned off, answers 404 for other paths, and can
 * cut a body short. Every request line is kept in {@link #requests}.
 */
public final class TestServer implements AutoCloseable {
    private final HttpServer server;
    private final Map<String, byte[]> files = new ConcurrentHashMap<>();
    private final Map<String, String> types = new ConcurrentHashMap<>();
    public final List<String> requests = new CopyOnWriteArrayList<>();
    /** When false, Range headers are ignored and every GET answers 200 with the whole body. */
    public volatile boolean ranges = true;
    /** When above zero, a body stops after this many bytes while Content-Length promises all. */
    public volatile int cutAfter = -1;
    /** When above zero, a body goes out in 4 KB pieces with this many ms between them (a slow server). */
    public volatile int pauseMillis = 0;

    public TestServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.setExecutor(java.util.concurrent.Executors.newCachedThreadPool());
        server.createContext("/", this::handle);
        server.start();
    }

    public TestServer put(String path, byte[] body, String contentType) {
        files.put(path, body);
        types.put(path, contentType);
        return this;
    }

    public TestServer put(String path, String body, String contentType) {
        return put(path, body.getBytes(StandardCharsets.UTF_8), contentType);
    }

    public String url(String path) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + path;
    }

    @Override
    public void close() {
        server.stop(0);
    }

    private static void sleep(int millis) throws IOException {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            throw new IOException(e);
        }
    }

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        String range = ex.getRequestHeaders().getFirst("Range");
        requests.add(ex.getRequestMethod() + " " + ex.getRequestURI() + (range != null ? " " + range : ""));
        byte[] data = files.get(path);
        try {
            if (data == null) {
                ex.sendResponseHeaders(404, -1);
                return;
            }
            ex.getResponseHeaders().add("Content-Type", types.get(path));
            int from = 0, to = data.length - 1, status = 200;
            if (ranges) {
                ex.getResponseHeaders().add("Accept-Ranges", "bytes");
                if (range != null && range.startsWith("bytes=")) {
                    String[] parts = range.substring(6).split("-", -1);
                    from = Integer.parseInt(parts[0].trim());
                    if (parts.length > 1 && !parts[1].trim().isEmpty()) {
                        to = Math.min(to, Integer.parseInt(parts[1].trim()));
                    }
                    status = 206;
                    ex.getResponseHeaders().add("Content-Range", "bytes " + from + "-" + to + "/" + data.length);
                }
            }
            int length = Math.max(0, to - from + 1);
            boolean head = "HEAD".equals(ex.getRequestMethod());
            // A HEAD answer carries the length it would send (the server leaves it out otherwise).
            if (head) ex.getResponseHeaders().set("Content-Length", String.valueOf(length));
            ex.sendResponseHeaders(status, head ? -1 : length);
            if (!head) {
                try (OutputStream out = ex.getResponseBody()) {
                    int send = cutAfter > 0 ? Math.min(cutAfter, length) : length;
                    int pause = pauseMillis, step = pause > 0 ? 4096 : Math.max(send, 1);
                    for (int at = 0; at < send; at += step) {
                        out.write(data, from + at, Math.min(step, send - at));
                        if (pause > 0) {
                            out.flush();
                            sleep(pause);
                        }
                    }
                }
            }
        } finally {
            ex.close();
        }
    }
}
