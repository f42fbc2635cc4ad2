package video;

/**
 * What a probe of a media source found: its length and its stored frame size (0 when unknown).
 */
public final class VideoInfo {
    public long durationMs;
    public int width;
    public int height;

    public VideoInfo() {
    }

    public VideoInfo(long durationMs, int width, int height) {
        this.durationMs = durationMs;
        this.width = width;
        this.height = height;
    }
}
