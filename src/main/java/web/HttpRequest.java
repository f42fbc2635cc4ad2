package web;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Build;

import androidx.core.content.ContextCompat;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;

import headers.HttpResponse;
import httpserver.ExchangeData;

/**
 * One exchange of the bundled HTTP server as its handlers see it (the server's HttpExchange). The
 * build merged two ContextCompat helpers into this class; they are kept here for their callers.
 */
public final class HttpRequest {
    public final ExchangeData exchange;

    public HttpRequest(ExchangeData exchange) {
        this.exchange = exchange;
    }

    public URI getUri() {
        return exchange.uri;
    }

    public String getMethod() {
        return exchange.method;
    }

    public InetSocketAddress getRemoteAddress() {
        return exchange.remoteAddress;
    }

    /** The exchange itself; its message holds the request headers. */
    public ExchangeData getRequestBody() {
        return exchange;
    }

    /** The request body stream. */
    public InputStream getInputStream() {
        return exchange.input;
    }

    /** The response headers. */
    public HttpResponse getSession() {
        return exchange.responseHeaders;
    }

    /** The response body; writes fail until writeRange has sent the headers. */
    public OutputStream getOutputStream() {
        return exchange.output;
    }

    /** Sends the status and headers: length 0 means chunked, -1 no body. */
    public void writeRange(int code, long length) throws IOException {
        exchange.sendResponseHeaders(code, length);
    }

    public void close() {
        exchange.close();
    }

    public static int checkPermissionCompat(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission);
    }

    /** flags as in Context.registerReceiver (4 = not exported), applied from API 33. */
    public static void registerReceiverCompat(Context context, BroadcastReceiver receiver, IntentFilter filter, int flags) {
        if (Build.VERSION.SDK_INT >= 33) {
            context.registerReceiver(receiver, filter, flags);
        } else {
            context.registerReceiver(receiver, filter);
        }
    }
}
