package seek;

import extractor.SeekIndex;

/**
 * Stand-in for media3's forwarding SeekMap (a seek map re-based on a start offset) as the merged
 * app/runnable/NotificationHelper builds it: owner is the input it belongs to.
 */
public class SeekIndexWrapper implements SeekIndex {
    public final Object owner;
    public final SeekIndex wrapped;
    public final SeekIndex delegate;

    public SeekIndexWrapper(Object owner, SeekIndex wrapped, SeekIndex delegate) {
        this.owner = owner;
        this.wrapped = wrapped;
        this.delegate = delegate;
    }
}
