// Stand-in for the bandwidth-meter listener of media3's DefaultAnalyticsCollector (private in the
// served media3-exoplayer): the collector that app/alloc/DispatchTask reports a sample to.
package app.alloc;

import events.EventCollector;

public class ConvertCallback {
    public EventCollector collector;
}
