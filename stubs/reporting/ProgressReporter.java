// Stand-in for media3's DefaultAnalyticsCollector.MediaPeriodQueueTracker (private in the served
// media3-exoplayer): items holds the queue of media period ids (a cache.SuggestionCache).
package reporting;

public class ProgressReporter {
    public Object items;
}
