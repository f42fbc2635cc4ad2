package playback;

import extractor.SeekIndex;
import extractor.TrackWriter;

/**
 * Stand-in for the media3 ExtractorOutput a forwarding output hands its calls to, as the merged
 * app/runnable/NotificationHelper names it.
 */
public interface OutputHandler {
    void resetPeekPosition();

    TrackWriter track(int type, int id);

    void setListener(SeekIndex listener);
}
