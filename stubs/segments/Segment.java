// Stand-in for media3's CuesWithTiming as app/files/BitmapSaver.kt builds it: cues shown from start
// for duration (microseconds).
package segments;

import java.util.List;

public class Segment {
    public final long start;
    public final long duration;
    public final List<?> cues;

    public Segment(long start, long duration, List<?> cues) {
        this.start = start;
        this.duration = duration;
        this.cues = cues;
    }
}
