package extractor;

/**
 * Stand-in for the media3 ExtractorOutput interface as the merged app/runnable/NotificationHelper
 * names it.
 */
public interface StreamOutput {
    void resetPeekPosition();

    TrackWriter track(int type, int id);

    void setListener(SeekIndex listener);
}
