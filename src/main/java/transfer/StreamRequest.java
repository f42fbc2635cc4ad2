package transfer;

/**
 * A file the remote server streams to a client: the output stream of the exchange, the file's
 * Uri as text, the byte offset to start at (-1 for the whole file) and the number of bytes.
 */
public final class StreamRequest {
    public Object stream;
    public Object url;
    public long offset;
    public long length;
}
