// Stand-in for media3's ProgressiveMediaPeriod.ExtractingLoadable (private in the served
// media3-exoplayer 1.4.1): the members app/media/LimitedDataSource (the library's ICY metadata
// source, merged into the app) reads. Plain holder; nothing in the app creates one.
package app.media;

import androidx.media3.extractor.TrackOutput;

public class ExtractingLoadable {
    /** The period's queued-sample bookkeeping that the loadable asks for its sample times. */
    public interface QueuedTimestamps {
        long getLargestQueuedTimestampUs(boolean includeDisabledTracks);
    }

    public boolean metadataSeen;
    public long seekTimeUs;
    public QueuedTimestamps period;
    public TrackOutput metadataOutput;
}
