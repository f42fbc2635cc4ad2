package httpserver;

import java.io.IOException;

/** A malformed request; the connection is closed. */
public final class HttpError extends IOException {
    public HttpError(String message) {
        super(message);
    }
}
