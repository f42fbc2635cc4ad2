package httpserver;

import java.io.IOException;
import java.io.InputStream;

/**
 * The request body of one exchange: a fixed length (Content-Length, 0 when absent) or chunked.
 * eof is set once the body is read to its end; a connection whose body was not read to the end
 * cannot serve another request.
 */
public final class RequestInput extends InputStream {
    /** Bytes drained on close before the connection is given up. */
    public static final int DRAIN_AMOUNT = 65536;

    public final Connection connection;
    public final boolean chunked;
    public long remaining;
    public boolean eof;
    public boolean closed;

    public RequestInput(Connection connection, long length, boolean chunked) {
        this.connection = connection;
        this.chunked = chunked;
        this.remaining = chunked ? 0 : length;
        this.eof = !chunked && length <= 0;
    }

    public boolean hasBufferedData() {
        return connection.hasBufferedData();
    }

    private String readLine() throws IOException {
        StringBuilder sb = new StringBuilder();
        int c;
        while ((c = connection.read()) != -1 && c != '\n') {
            if (c != '\r') {
                sb.append((char) c);
            }
        }
        if (c == -1) {
            throw new IOException("connection closed in chunk header");
        }
        return sb.toString();
    }

    /** Reads the next chunk header; false at the last chunk. */
    private boolean nextChunk() throws IOException {
        String line = readLine();
        int semi = line.indexOf(';');
        if (semi >= 0) {
            line = line.substring(0, semi);
        }
        try {
            remaining = Long.parseLong(line.trim(), 16);
        } catch (NumberFormatException e) {
            throw new IOException("bad chunk header");
        }
        if (remaining == 0) {
            // trailer lines up to the empty line
            while (!readLine().isEmpty()) {
            }
            return false;
        }
        return true;
    }

    @Override
    public int read() throws IOException {
        byte[] one = new byte[1];
        int n = read(one, 0, 1);
        return n < 0 ? -1 : one[0] & 0xff;
    }

    @Override
    public int read(byte[] b, int off, int len) throws IOException {
        if (closed) {
            throw new IOException("stream is closed");
        }
        if (eof) {
            return -1;
        }
        if (remaining == 0 && chunked) {
            if (!nextChunk()) {
                eof = true;
                return -1;
            }
        }
        int n = connection.read(b, off, (int) Math.min(len, remaining));
        if (n < 0) {
            throw new IOException("connection closed before the end of the request body");
        }
        remaining -= n;
        if (remaining == 0) {
            if (chunked) {
                readLine();
            } else {
                eof = true;
            }
        }
        return n;
    }

    @Override
    public int available() {
        return eof ? 0 : (int) Math.min(remaining, connection.buffer.remaining());
    }

    /** Drains what is left of the body, up to DRAIN_AMOUNT bytes. */
    @Override
    public void close() throws IOException {
        if (closed) {
            return;
        }
        byte[] skip = new byte[4096];
        long drained = 0;
        while (!eof && drained < DRAIN_AMOUNT) {
            int n = read(skip, 0, skip.length);
            if (n < 0) {
                break;
            }
            drained += n;
        }
        closed = true;
    }
}
