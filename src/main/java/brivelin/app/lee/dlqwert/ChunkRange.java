package brivelin.app.lee.dlqwert;

/**
 * One byte range of a download: start and end are inclusive offsets; -1 for both asks for the
 * whole file without a Range header.
 */
public final class ChunkRange {
    public final long start;
    public final long end;
    public final String url;

    public ChunkRange(long start, long end, String url) {
        this.start = start;
        this.end = end;
        this.url = url;
    }
}
