/*
 * Drags the playback thumb along the seek bar and seeks the player to match. A down reads the
 * duration if unknown, shows the controls, resets the drag state and, for video, pauses and may
 * pick a faster seek mode; moves clamp the thumb between minX and maxX, turn its position into a
 * target time for the labels, and for video seek once at the start of a drag; an up commits
 * through commitSeek or marks the seek pending with -3. ControlsTouchListener moves the same thumb
 * during tap seeking, using barWidth, minX and currentTimeLabel from here.
 */
package brivelin.app.media;

import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.media3.exoplayer.SeekParameters;

public final class SeekTouchListener implements View.OnTouchListener {
    public NewExoAct activity;
    // above this duration, scrubbing uses the faster seek mode
    public static long maxDurationMs = 32000L;
    /**
     * -1 when there is no target; set from the thumb's position on a move or from the tap point on
     * an up.
     */
    public long seekTargetMs;
    public long durationMs;
    public boolean dragging;
    public boolean pendingSeek;
    /**
     * An up commits at once only when lastSeekMs equals this, which holds when no seek was sent
     * during the drag (audio, or a tap without movement); otherwise this becomes -3 and commitSeek
     * is not called from the up.
     */
    public long pendingSeekMs;
    public long lastSeekMs;
    /**
     * The down's x; for views other than the track it follows the pointer on each move.
     */
    public float touchOffsetX;
    public boolean showingLabel;
    /**
     * Pixels of seek range: time = (x − minX) / barWidth × duration.
     */
    public int barWidth;
    public int barLeft;
    public int maxX;
    public int minX;
    public View trackView;
    public View rootView;
    public TextView currentTimeLabel;
    public TextView totalTimeLabel;
    public TextView labelView;
    public View thumbView;

    public SeekTouchListener() {
    }

    /**
     * Seeks exactly to the target unless there is none or the player is already there, then
     * resumes playback in every case and clears all three seek markers.
     */
    public final void commitSeek() {
        NewExoAct activity = this.activity;
        long target = this.seekTargetMs;
        if (target >= 0L && target != activity.player.getCurrentPosition()) {
            activity.player.setSeekParameters(SeekParameters.EXACT);
            activity.player.seekTo(this.seekTargetMs);
        }

        activity.player.setPlayWhenReady(true);
        this.seekTargetMs = -1L;
        this.lastSeekMs = -1L;
        this.pendingSeekMs = -1L;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        NewExoAct activity = this.activity;
        View thumb = activity.gestureView;
        // On the track view moves are measured from the down point; on other views they follow the
        // pointer and, at the first move, the thumb jumps under the finger.
        boolean fromTrack = view.getId() == 2131362725;
        int action = event.getActionMasked();
        if (action != 0) {
            TextView label = this.labelView;
            if (action != 1) {
                if (action == 2) {
                    // A drag brings the controls back if they were hidden.
                    if (!activity.controlsHider.isControlsVisible()) {

                        activity.controlsHider.cancelHide();
                        ControlsTouchListener.showControls(activity);
                    }

                    float dx = event.getX() - this.touchOffsetX;
                    float targetX = thumb.getX() + dx;
                    if (!fromTrack) {
                        if (!this.dragging) {
                            targetX = Math.round((float) thumb.getWidth() / 2.0F) + event.getX();
                        }
                        this.touchOffsetX = event.getX();
                    }

                    float clampedX;
                    if (targetX < (float) this.minX) {
                        clampedX = this.minX;
                    } else if (targetX > (float) this.maxX) {
                        clampedX = maxX;
                    } else {
                        clampedX = targetX;
                    }

                    // When the clamped x equals the thumb's x nothing changes and the move returns
                    // false.
                    if (clampedX != thumb.getX()) {
                        // A thumb 150 px past minX on a 600 px bar of a 240000 ms video gives
                        // 60000 ms.
                        this.seekTargetMs = Math.round((clampedX - (float) this.minX) / ((float) this.barWidth * 1.0F) * (float) this.durationMs);
                        String formattedTime = AppUtils.formatElapsedTime(activity.timeBuilder, activity.timeFormatter, this.seekTargetMs);
                        if (!this.showingLabel) {
                            this.showingLabel = true;
                            label.setVisibility(View.VISIBLE);
                        }

                        label.setText(formattedTime);
                        // Only the first effective move of a drag seeks video; audio is not sought
                        // until the up.
                        if (!this.dragging) {
                            this.dragging = true;
                            if (!activity.isAudio) {
                                this.pendingSeekMs = -1L;
                                if (this.seekTargetMs >= 0L) {
                                    this.lastSeekMs = this.seekTargetMs;
                                    activity.player.seekTo(this.seekTargetMs);
                                }
                            }
                        }

                        this.currentTimeLabel.setText(formattedTime);
                        thumb.setX(clampedX);
                        return true;
                    }
                }
            } else {
                this.dragging = false;
                this.pendingSeek = false;
                // A tap on this view with no drag takes its target from the tap's x, measured from
                // the view's left edge rather than minX.
                if (this.seekTargetMs == -1L && view.getId() == 2131362738) {
                    this.seekTargetMs = Math.round(event.getX() / ((float) this.barWidth * 1.0F) * (float) this.durationMs);
                }

                if (this.lastSeekMs == this.pendingSeekMs) {
                    this.commitSeek();
                } else {
                    this.pendingSeekMs = -3L;
                }

                this.showingLabel = false;
                label.setVisibility(View.GONE);
                ControlsTouchListener controlsHider = activity.controlsHider;
                // The auto-hide is re-armed four seconds after the finger lifts.
                controlsHider.hideHandler.postDelayed(controlsHider.hideRunnable, 4000L);
                return true;
            }
        } else {
            // The duration is read once and kept; while it is still -1 the down is not consumed,
            // so no drag follows.
            if (this.durationMs == -1L && activity.player != null) {
                this.durationMs = activity.player.getDuration();
            }

            if (this.durationMs == -1L) {
                return false;
            }

            activity.controlsHider.cancelHide();
            if (!activity.controlsHider.isControlsVisible()) {
                ControlsTouchListener.showControls(activity);
            }

            this.dragging = false;
            this.seekTargetMs = -1L;
            this.pendingSeek = true;
            this.touchOffsetX = event.getX();
            this.pendingSeekMs = -1L;
            this.lastSeekMs = -1L;
            if (!activity.isAudio) {
                activity.player.pause();
                // Long media scrubs with CLOSEST_SYNC, and commitSeek switches back to EXACT for
                // the final seek.
                if (this.durationMs > maxDurationMs) {
                    activity.player.setSeekParameters(SeekParameters.CLOSEST_SYNC);
                }
            }

            return true;
        }

        return false;
    }
}
