package timeline;

import app.allevex.DragBounds;
import app.allevex.MediaItem;

/**
 * Turns the x of a dragged trim handle into a time. The handle's travel (bounds.left to
 * bounds.left + bounds.width) spans the whole clip for the start and end handles, and the trimmed
 * range for the centre (playhead) handle, whose time is then relative to the trim start.
 */
public final class OffsetCalculator {
    public final long positionMs;

    public OffsetCalculator(boolean centerHandle, float x, DragBounds bounds) {
        MediaItem item = bounds.state;
        long span = centerHandle ? item.resolveEnd() - item.resolveStart() : item.durationMs;
        float fraction = bounds.width > 0 ? (x - bounds.left) / bounds.width : 0f;
        if (fraction < 0f) {
            fraction = 0f;
        } else if (fraction > 1f) {
            fraction = 1f;
        }
        this.positionMs = Math.round(fraction * (double) span);
    }
}
