// Stand-in for the bandwidth-sample listener event (event 1006) of media3's
// DefaultAnalyticsCollector, as app/alloc/DispatchTask builds it.
package analytics;

import events.EventInfo;

public class SampleEvent {
    public final EventInfo eventInfo;
    public final int totalLoadTimeMs;
    public final long totalBytesLoaded;
    public final long bitrateEstimate;

    public SampleEvent(EventInfo eventInfo, int totalLoadTimeMs, long totalBytesLoaded, long bitrateEstimate) {
        this.eventInfo = eventInfo;
        this.totalLoadTimeMs = totalLoadTimeMs;
        this.totalBytesLoaded = totalBytesLoaded;
        this.bitrateEstimate = bitrateEstimate;
    }
}
