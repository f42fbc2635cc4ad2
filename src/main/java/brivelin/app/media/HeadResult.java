package brivelin.app.media;

/** What a HEAD request found out (AppHelper.probeContentLength). */
public final class HeadResult {
    /** Content-Length in bytes, -1 when unknown. */
    public long contentLength;
    /** The URL after redirects. */
    public String finalUrl;
    /** Why the length is unknown, or null. */
    public String error;
}
