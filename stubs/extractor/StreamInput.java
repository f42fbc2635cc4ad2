package extractor;

/**
 * Stand-in for the media3 extractor input interface (ForwardingExtractorInput's members) as the
 * merged app/runnable/NotificationHelper names it.
 */
public interface StreamInput {
    boolean peek(byte[] data, int offset, int length, boolean allowEndOfInput);

    long getLength();

    void resetInput();

    void skipFully(int length);

    long getPosition();

    boolean read(byte[] data, int offset, int length, boolean allowEndOfInput);

    long getBytesRemaining();

    void peekFully(byte[] data, int offset, int length);

    void skipPeekFully(int length);

    int readRaw(byte[] data, int offset, int length);

    void readFully(byte[] data, int offset, int length);
}
