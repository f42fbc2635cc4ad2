// Stand-in for media3's AnalyticsListener.EventTime as app/alloc/DispatchTask passes it along:
// which media period (null for none) an event belongs to.
package events;

public class EventInfo {
    public final Object mediaPeriodId;

    public EventInfo(Object mediaPeriodId) {
        this.mediaPeriodId = mediaPeriodId;
    }
}
