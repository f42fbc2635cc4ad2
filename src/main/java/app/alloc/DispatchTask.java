/*
 * A Runnable that sends one sample event through the callback's collector when it runs, carrying
 * the stored count and two long values. The event info comes from the reporter's item queue at run
 * time.
 */
package app.alloc;

import dialogs.ConfirmDeleteListener;

import reporting.ProgressReporter;

import events.EventInfo;
import events.EventCollector;

import analytics.SampleEvent;

import cache.SuggestionCache;
import cache.AdTimeoutTask;

public final class DispatchTask implements Runnable {
    public final ConvertCallback callback;
    public final int count;
    public final long firstValue;
    public final long secondValue;

    /**
     * The values are fixed here, so the event carries them as they were at construction, not as
     * they are when run executes.
     */
    public DispatchTask(ConvertCallback convertCallback, int count, long firstValue, long secondValue) {
        this.callback = convertCallback;
        this.count = count;
        this.firstValue = firstValue;
        this.secondValue = secondValue;
    }

    @Override // java.lang.Runnable
    public final void run() {
        EventCollector collector = this.callback.collector;
        ProgressReporter progressReporter = collector.reporter;
        // Uses the last queued entry, or none when the queue is empty.
        EventInfo eventInfo = collector.createEventInfo(((SuggestionCache) progressReporter.items).isEmpty() ? null : (ConfirmDeleteListener) AdTimeoutTask.getLast((SuggestionCache) progressReporter.items));
        int count = this.count;
        // Sends event code 1006. The same event info is passed both as the target and inside the
        // SampleEvent payload.
        collector.sendEvent(eventInfo, 1006, new SampleEvent(eventInfo, count, this.firstValue, this.secondValue));
    }
}
