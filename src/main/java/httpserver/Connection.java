package httpserver;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.channels.SelectionKey;
import java.nio.channels.Selector;
import java.nio.channels.SocketChannel;

/**
 * One client connection of the bundled HTTP server. The channel stays non-blocking and registered
 * with the server's selector; an exchange reads and writes it through a selector of its own, so a
 * keep-alive connection serves one request after another.
 */
public final class Connection {
    public boolean closed;
    public SelectionKey selectionKey;
    public SocketChannel channel;
    public long requestStartedTime;
    public long responseStartedTime;
    public long idleExpiry;
    /** Bytes read from the channel and not yet consumed; kept between requests (pipelining). */
    public final ByteBuffer buffer = ByteBuffer.allocate(16384);
    public Selector waitSelector;

    public Connection() {
        buffer.flip();
    }

    public boolean hasBufferedData() {
        return buffer.hasRemaining();
    }

    /** Waits until the channel is ready for ops, or the timeout in ms passes. */
    public boolean await(int ops, long timeout) throws IOException {
        if (waitSelector == null) {
            waitSelector = Selector.open();
        }
        SelectionKey key = channel.keyFor(waitSelector);
        if (key == null) {
            key = channel.register(waitSelector, ops);
        } else {
            key.interestOps(ops);
        }
        int ready = waitSelector.select(timeout);
        waitSelector.selectedKeys().clear();
        return ready > 0;
    }

    /** Refills the buffer; returns -1 at the end of the stream. */
    public int fill() throws IOException {
        if (closed) {
            throw new IOException("connection closed");
        }
        buffer.compact();
        try {
            while (true) {
                int n = channel.read(buffer);
                if (n != 0) {
                    return n;
                }
                if (!await(SelectionKey.OP_READ, ServerCore.READ_TIMEOUT)) {
                    throw new IOException("read timed out");
                }
            }
        } finally {
            buffer.flip();
        }
    }

    public int read() throws IOException {
        if (!buffer.hasRemaining() && fill() < 0) {
            return -1;
        }
        return buffer.get() & 0xff;
    }

    public int read(byte[] b, int off, int len) throws IOException {
        if (len == 0) {
            return 0;
        }
        if (!buffer.hasRemaining() && fill() < 0) {
            return -1;
        }
        int n = Math.min(len, buffer.remaining());
        buffer.get(b, off, n);
        return n;
    }

    public void write(byte[] b, int off, int len) throws IOException {
        if (closed) {
            throw new IOException("connection closed");
        }
        ByteBuffer out = ByteBuffer.wrap(b, off, len);
        while (out.hasRemaining()) {
            if (channel.write(out) == 0 && !await(SelectionKey.OP_WRITE, ServerCore.READ_TIMEOUT)) {
                throw new IOException("write timed out");
            }
        }
    }

    public synchronized void close() {
        if (closed) {
            return;
        }
        closed = true;
        if (selectionKey != null) {
            selectionKey.cancel();
        }
        try {
            if (waitSelector != null) {
                waitSelector.close();
            }
        } catch (IOException ignored) {
        }
        try {
            if (channel != null) {
                channel.close();
            }
        } catch (IOException ignored) {
        }
    }
}
