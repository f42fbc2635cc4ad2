// Stand-in for the app's remote init-config host (MainActivity.initUrl names a host that can't be
// had): a small HTTP server on 127.0.0.1 that answers every GET with the init JSON. The JSON it
// serves by default is the one shipped with the app (src/main/assets/app_init.json).
// Use: InitConfigServer server = InitConfigServer.start(json); MainActivity.initUrl = server.url();
//      ... server.stop();
package configserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.concurrent.atomic.AtomicInteger;

public final class InitConfigServer {
    /** Where the shipped init JSON lives, relative to the project root. */
    public static final String DEFAULT_JSON = "src/main/assets/app_init.json";
    /** The path the app asks for (only the host and port differ from the real URL). */
    public static final String PATH = "/static/app_init4.json";

    private final HttpServer server;
    private volatile byte[] body;
    private final AtomicInteger requests = new AtomicInteger();

    private InitConfigServer(HttpServer server, String json) {
        this.server = server;
        this.body = json.getBytes(StandardCharsets.UTF_8);
    }

    /** Serves the shipped init JSON. */
    public static InitConfigServer start() throws IOException {
        return start(readDefault());
    }

    /** Serves the given JSON text on a free port of 127.0.0.1. */
    public static InitConfigServer start(String json) throws IOException {
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        InitConfigServer s = new InitConfigServer(http, json);
        http.createContext("/", s::handle);
        http.start();
        return s;
    }

    public static String readDefault() throws IOException {
        Path path = Paths.get(System.getProperty("initconfig.json", DEFAULT_JSON));
        return new String(Files.readAllBytes(path), StandardCharsets.UTF_8);
    }

    /** The URL to put in MainActivity.initUrl (the app appends "?t=..."). */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + PATH;
    }

    /** Replaces the JSON served from now on. */
    public void setJson(String json) {
        this.body = json.getBytes(StandardCharsets.UTF_8);
    }

    /** How many requests were answered. */
    public int requestCount() {
        return requests.get();
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            requests.incrementAndGet();
            byte[] out = body;
            if (!"GET".equalsIgnoreCase(exchange.getRequestMethod())) {
                exchange.sendResponseHeaders(405, -1);
                return;
            }
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            exchange.sendResponseHeaders(200, out.length);
            try (OutputStream os = exchange.getResponseBody()) {
                os.write(out);
            }
        } finally {
            exchange.close();
        }
    }
}
