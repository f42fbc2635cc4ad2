/*
 * Plain holder for one file request: whether it is chunked, a byte offset and length, and the URI,
 * MIME type, file name and content type.
 */
package brivelin.app.media;

public final class FileRequest {
    public final boolean chunked;
    public long offset;
    public long length;
    public String uri;
    public String mimeType;
    public String fileName;
    public String contentType;

    public FileRequest(boolean chunked) {
        this.chunked = chunked;
    }
}
