package app.allevex;

import java.util.concurrent.Callable;

/**
 * Runs when a trim handle is let go (ProgressTracker.endAction): plays a short preview of what the
 * drag changed. The start handle plays from the new start, the end handle the last seconds before
 * the new end, the centre handle from where it was dropped. A position of -1 means the handle was
 * not moved, and nothing is played.
 */
public final class TrimCommit implements Callable {
    public final PlayerControls controls;
    public final DragBounds dragBounds;
    public final long position;
    public final boolean leftHandle;
    public final boolean centerHandle;
    public final boolean rightHandle;

    public TrimCommit(PlayerControls controls, DragBounds dragBounds, long position, boolean leftHandle,
                      boolean centerHandle, boolean rightHandle) {
        this.controls = controls;
        this.dragBounds = dragBounds;
        this.position = position;
        this.leftHandle = leftHandle;
        this.centerHandle = centerHandle;
        this.rightHandle = rightHandle;
    }

    @Override
    public final Object call() {
        ProgressTracker tracker = this.controls.progressTracker;
        tracker.endAction = null;
        if (this.position == -1L || this.dragBounds == null) {
            return null;
        }
        if (this.centerHandle) {
            TrimTouchListener.scheduleSeek(this.controls, this.dragBounds, this.position, false, false);
        } else if (this.rightHandle) {
            TrimTouchListener.scheduleSeek(this.controls, this.dragBounds, this.position, false, true);
        } else {
            TrimTouchListener.scheduleSeek(this.controls, this.dragBounds, this.position, true, false);
        }
        return null;
    }
}
