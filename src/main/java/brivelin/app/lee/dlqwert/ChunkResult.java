package brivelin.app.lee.dlqwert;

/**
 * Outcome of one ChunkRequester request: error is null on success; finalUrl is the URL after
 * redirects; rangeSupported tells whether the server answered the byte range. When it did not,
 * the whole body went into filePath.
 */
public final class ChunkResult {
    public String error;
    public String finalUrl;
    public boolean rangeSupported;
    public String filePath;
}
