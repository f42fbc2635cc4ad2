// Stand-in for media3's DefaultAnalyticsCollector internals (its period-queue tracker, event-time
// creation and event dispatch are private in the served media3-exoplayer 1.4.1), as
// app/alloc/DispatchTask (the library's bandwidth-sample runnable merged into the app) calls them.
// Plain: no listener is registered here, so an event goes nowhere.
package events;

import reporting.ProgressReporter;

public class EventCollector {
    public ProgressReporter reporter;

    public EventInfo createEventInfo(Object mediaPeriodId) {
        return new EventInfo(mediaPeriodId);
    }

    public void sendEvent(EventInfo eventInfo, int eventFlag, Object event) {
    }
}
