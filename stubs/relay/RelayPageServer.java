// Stand-in for the transfer relay page (the web page a computer opens to pair with the phone: its host
// can't be had): a small HTTP server on 127.0.0.1. qrText() is the text of the QR code the page shows
// (the reversed Base64 of its pairing URL, as QrCodeResultHandler reads it). The phone answers a scan
// with a GET of that URL plus server, source, name, t (pairing code), sid, cid; the server keeps those
// and then plays the computer: transfer(json) calls the phone's server (/path on port 10393) with the
// pairing code, as the page's script does.
// Use: RelayPageServer relay = RelayPageServer.start(); ScannerClient.scanText = relay.qrText();
//      ... relay.awaitPairing(5000); relay.transfer("{\"action\":1}") ... relay.stop();
package relay;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URL;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public final class RelayPageServer {
    /** The phone's transfer server port (HttpMyService). */
    public static final int PHONE_PORT = 10393;

    private final HttpServer server;
    private final CountDownLatch paired = new CountDownLatch(1);
    /** The query of the phone's pairing request (server, t, sid, cid, name, source, ssid ...). */
    public volatile Map<String, String> pairing;
    /** Where the phone's server is reached; by default the "server" address the phone sent. */
    public volatile String phoneHost;

    private RelayPageServer(HttpServer server) {
        this.server = server;
    }

    public static RelayPageServer start() throws IOException {
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        RelayPageServer relay = new RelayPageServer(http);
        http.createContext("/", relay::handle);
        http.start();
        return relay;
    }

    /** The pairing URL the page puts in its QR code. */
    public String pairingUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/web/pair?page=1";
    }

    /** The QR code's text: the pairing URL in Base64, characters in reverse order. */
    public String qrText() {
        String b64 = Base64.getEncoder().encodeToString(pairingUrl().getBytes(StandardCharsets.UTF_8));
        return new StringBuilder(b64).reverse().toString();
    }

    public boolean awaitPairing(long millis) throws InterruptedException {
        return paired.await(millis, TimeUnit.MILLISECONDS);
    }

    /**
     * Sends a transfer request to the phone as the paired computer: json is the TRANSFER object
     * ("action" ...); the session and client ids and the pairing code come from the pairing
     * request. Returns the status and the body text.
     */
    public String[] transfer(String json) throws IOException {
        Map<String, String> p = pairing;
        if (p == null) {
            throw new IOException("not paired");
        }
        String body = json.trim();
        String ids = "\"sid\":" + p.get("sid") + ",\"cid\":" + p.get("cid");
        body = body.equals("{}") ? "{" + ids + "}" : "{" + ids + "," + body.substring(1);
        String host = phoneHost != null ? phoneHost : p.get("server");
        URL url = new URL("http://" + host + ":" + PHONE_PORT + "/path?transfer=" + URLEncoder.encode(body, "UTF-8"));
        HttpURLConnection c = (HttpURLConnection) url.openConnection();
        c.setRequestProperty("X-Random-Int", p.get("t"));
        c.setConnectTimeout(5000);
        c.setReadTimeout(5000);
        int code = c.getResponseCode();
        InputStream in = code < 400 ? c.getInputStream() : c.getErrorStream();
        String text = in == null ? "" : new String(readAll(in), StandardCharsets.UTF_8);
        c.disconnect();
        return new String[]{String.valueOf(code), text};
    }

    public void stop() {
        server.stop(0);
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String query = exchange.getRequestURI().getRawQuery();
            Map<String, String> params = new LinkedHashMap<>();
            if (query != null) {
                for (String pair : query.split("&")) {
                    int eq = pair.indexOf('=');
                    String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
                    String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
                    params.put(key, value);
                }
            }
            if (params.containsKey("server") && params.containsKey("t")) {
                pairing = params;
                paired.countDown();
            }
            byte[] out = "ok".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, out.length);
            exchange.getResponseBody().write(out);
        } finally {
            exchange.close();
        }
    }
}
