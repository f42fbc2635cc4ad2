package extractor;

/**
 * Stand-in for media3's DefaultExtractorInput as the merged app/runnable/NotificationHelper uses
 * it: reads from an in-memory byte array, with a peek window ahead of the read position.
 */
public class DefaultStreamInput {
    public final byte[] data;
    public long length;
    public long position;
    public int peekLength;

    public DefaultStreamInput(byte[] data) {
        this.data = data;
        this.length = data.length;
    }

    public long getBytesRemaining() {
        return length - position;
    }

    public boolean read(byte[] target, int offset, int count, boolean allowEndOfInput) {
        if (position + count > length) {
            if (allowEndOfInput) return false;
            throw new IllegalStateException("end of input");
        }
        System.arraycopy(data, (int) position, target, offset, count);
        position += count;
        peekLength = Math.max(0, peekLength - count);
        return true;
    }

    public int readRaw(byte[] target, int offset, int count) {
        int n = (int) Math.min(count, getBytesRemaining());
        if (n <= 0) return -1;
        read(target, offset, n, false);
        return n;
    }

    public void skipFully(int count) {
        position = Math.min(length, position + count);
        peekLength = Math.max(0, peekLength - count);
    }

    public boolean advancePeekPosition(int count, boolean allowEndOfInput) {
        if (position + peekLength + count > length) {
            if (allowEndOfInput) return false;
            throw new IllegalStateException("end of input");
        }
        peekLength += count;
        return true;
    }

    public boolean peek(byte[] target, int offset, int count, boolean allowEndOfInput) {
        long from = position + peekLength;
        if (from + count > length) {
            if (allowEndOfInput) return false;
            throw new IllegalStateException("end of input");
        }
        System.arraycopy(data, (int) from, target, offset, count);
        peekLength += count;
        return true;
    }
}
