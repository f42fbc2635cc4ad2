/*
 * Wraps another Timeline and answers every query by calling it, so a subclass overrides only the
 * methods it needs to change. The window count and window-order navigation methods are final,
 * while period lookup, period uids and the per-window and per-period data stay open for
 * overriding.
 */
package app.media;

import androidx.media3.common.Timeline;
import androidx.media3.common.Timeline.Period;
import androidx.media3.common.Timeline.Window;

/**
 * A {@link Timeline} which forwards to another {@link Timeline}, allowing overriding some of the
 * methods.
 */
public abstract class ForwardingTimeline extends Timeline {
    /**
     * All answers come from this timeline; it is set once in the constructor and never replaced.
     */
    public final Timeline delegate;
    public ForwardingTimeline(Timeline delegate) {
        this.delegate = delegate;
    }
    // Timeline implementation
    @Override
    public final int getFirstWindowIndex(boolean shuffleModeEnabled) {
        return delegate.getFirstWindowIndex(shuffleModeEnabled);
    }
    /**
     * Not final; if a subclass changes the uids returned by getUidOfPeriod, this lookup must still
     * map each uid back to its period index.
     */
    @Override
    public int getIndexOfPeriod(Object uid) {
        return delegate.getIndexOfPeriod(uid);
    }
    @Override
    public final int getLastWindowIndex(boolean shuffleModeEnabled) {
        return delegate.getLastWindowIndex(shuffleModeEnabled);
    }
    @Override
    public final int getNextWindowIndex(int windowIndex, int repeatMode, boolean shuffleModeEnabled) {
        return delegate.getNextWindowIndex(windowIndex, repeatMode, shuffleModeEnabled);
    }
    @Override
    public Period getPeriod(int periodIndex, Period period, boolean setIds) {
        return delegate.getPeriod(periodIndex, period, setIds);
    }
    @Override
    public final int getPeriodCount() {
        return delegate.getPeriodCount();
    }
    @Override
    public final int getPreviousWindowIndex(int windowIndex, int repeatMode, boolean shuffleModeEnabled) {
        return delegate.getPreviousWindowIndex(windowIndex, repeatMode, shuffleModeEnabled);
    }
    @Override
    public Object getUidOfPeriod(int periodIndex) {
        return delegate.getUidOfPeriod(periodIndex);
    }
    @Override
    public Window getWindow(int windowIndex, Window window, long defaultPositionProjectionUs) {
        return delegate.getWindow(windowIndex, window, defaultPositionProjectionUs);
    }
    @Override
    public final int getWindowCount() {
        return delegate.getWindowCount();
    }
}
