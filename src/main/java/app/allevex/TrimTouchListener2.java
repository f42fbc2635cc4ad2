/*
 * Touch handler that slides the whole trim window, moving both handles by the same amount so the
 * trimmed length stays fixed. Down checks that a window narrower than the media exists and pauses
 * the progress tracker. Move shifts and clamps the handles and previews the new start. Up writes
 * the new start and end into the shared MediaItem and hands a TrimCommit to the tracker.
 * lastPosition is -1 until a real drag produces a time.
 */
package app.allevex;

import android.view.MotionEvent;
import android.view.View;

import java.util.concurrent.Callable;

import timeline.OffsetCalculator;

public final class TrimTouchListener2 implements View.OnTouchListener {

    public EditorFragment fragment;
    public TrimTouchListener controller;

    public boolean dragging;
    public float startX, lastX;
    public long startPosition, lastPosition;

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        EditorFragment frag = this.fragment;
        if (frag.playerControls.player.getCurrentMediaItem() != null) {
            int action = event.getActionMasked();
            TrimTouchListener2 listener = this;
            TrimTouchListener controller = listener.controller;
            // 0, 1 and 2 are MotionEvent's down, up and move action codes.
            if (action == 0) {
                long pos = listener.lastPosition = -1;
                controller.selectHandle(frag.leftHandleView);
                controller.dragBounds = new DragBounds(controller);
                MediaItem state = controller.dragBounds.state;
                // The window length in ms is kept for the whole gesture. A window equal to the
                // full duration, or of zero length, has nothing to slide, and returning false on
                // down means this view gets no further events for that gesture.
                pos = state.resolveEnd() - state.resolveStart();
                listener.startPosition = pos;
                if ((pos == state.durationMs) || (pos == 0)) {
                    controller.selectHandle(null);
                    controller.dragBounds = null;
                    return false;
                }
                controller.touchDownX = event.getX();
                // Pixel gap between the handles, used to keep their spacing when one side is
                // clamped.
                listener.startX = frag.rightHandleView.getX() - frag.leftHandleView.getX();
                listener.dragging = false;
                listener.lastX = 0;
                PlayerControls layout = frag.playerControls;
                PlayerControls owner = layout;
                ProgressTracker tracker = owner.progressTracker;
                long lastPosition = owner.lastPosition;
                boolean left = controller.leftHandle;
                boolean center = controller.rightHandle;
                boolean right = controller.centerHandle;
                Callable applyTrimAction = new ApplyTrimTask(owner, left, center, right);
                tracker.paused = true;
                tracker.position = 0;
                tracker.lastSeekPosition = 0;
                tracker.pendingSeek = false;
                tracker.ended = false;
                tracker.released = false;
                // The tracker keeps ApplyTrimTask as its release action, with the controls' last
                // position stored in releaseDelay.
                tracker.releaseAction = applyTrimAction;
                tracker.releaseDelay = lastPosition;
                return true;
            } else if (action == 1) {
                listener.dragging = false;
                frag.timeLabel.setVisibility(View.GONE);
                controller.touchDownX = 0;
                TrimTouchListener.resizeHandleView(frag, controller, true);
                TrimTouchListener.resizeHandleView(frag, controller, false);
                long lastPosition = listener.lastPosition;
                // Only a real drag sets lastPosition; a 5,000 ms window moved to start at 12,000
                // ms becomes a trim from 12,000 to 17,000 ms, and 5,000 ms is shown.
                if (lastPosition != -1) {
                    controller.dragBounds.state.trimStartMs = lastPosition;
                    controller.dragBounds.state.trimEndMs = lastPosition + listener.startPosition;
                    frag.showDuration((controller.dragBounds.state.resolveEnd() - controller.dragBounds.state.resolveStart()));
                }
                PlayerControls layout2_2 = frag.playerControls;
                PlayerControls owner2_2 = layout2_2;
                long pos = lastPosition;
                TrimCommit actionUpAction = new TrimCommit(owner2_2, controller.dragBounds, pos, controller.leftHandle, controller.rightHandle, controller.rightHandle);
                ProgressTracker tracker = owner2_2.progressTracker;
                tracker.released = false;
                tracker.position = pos;
                tracker.endAction = actionUpAction;
                // If the tracker has already ended, the seek is only flagged as pending rather
                // than started now.
                if (!tracker.ended) {
                    tracker.seekPending();
                } else {
                    tracker.pendingSeek = true;
                }
                controller.selectHandle(null);
                controller.dragBounds = null;
                listener.lastPosition = -1;
                listener.startX = 0;
                listener.startPosition = 0;
                return true;
            } else if (action == 2) {
                float curX = event.getX();
                if (!listener.dragging) {
                    frag.hintView.setVisibility(View.INVISIBLE);
                    // Before dragging starts, lastX accumulates absolute movement as touch slop;
                    // under 10 pixels, the event is ignored.
                    listener.lastX = listener.lastX + Math.abs(curX - controller.touchDownX);
                    controller.touchDownX = curX;
                    if (listener.lastX < 10) {
                        return false;
                    }
                    listener.dragging = true;
                    frag.timeLabel.setVisibility(View.VISIBLE);
                }
                // touchDownX is updated on every event, so the offset is incremental; on the event
                // that crosses the slop it is zero.
                float offsetX = curX - controller.touchDownX, va = frag.leftHandleView.getX() + offsetX;
                float vb = frag.rightHandleView.getX() + offsetX;
                float minX = controller.leftLimit;
                float maxX = controller.rightLimit;
                // Whichever side would leave its limit is pinned and the other is placed startX
                // away: with a 200 px gap and leftLimit 0, a left x of -20 becomes 0 and the right
                // handle 200.
                if (va < minX) {
                    va = minX;
                    vb = va + listener.startX;
                } else if (vb > maxX) {
                    vb = maxX;
                    va = vb - listener.startX;
                }
                frag.leftHandleView.setX(va);
                frag.rightHandleView.setX(vb);
                TrimTouchListener.applyTrimWidths(frag, controller, va, vb);
                // The time OffsetCalculator gives for the left handle's x is kept as the new
                // start, which the up branch stores in trimStartMs.
                long posC = new OffsetCalculator(false, va, controller.dragBounds).positionMs;
                listener.lastPosition = posC;
                frag.playerControls.showTime(posC, true);
                frag.playerControls.showTime(listener.lastPosition + listener.startPosition, false);
                controller.touchDownX = curX;
                String dur = MediaUtils.formatTimeShort(frag.formatBuilder, frag.formatter, listener.lastPosition);
                frag.timeLabel.setText(dur);
                frag.playerControls.progressTracker.release(listener.lastPosition);
                return true;
            }
        }
        return false;
    }

}
