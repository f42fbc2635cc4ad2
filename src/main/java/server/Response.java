package server;

/**
 * What a transfer request of the remote server produced: an error text (sent with status, 400 when
 * unset), a text body, or a redirect to the file streamer with the Uri to stream.
 */
public final class Response {
    public Object error;
    public Object body;
    public Object redirect;
    public int status;
}
