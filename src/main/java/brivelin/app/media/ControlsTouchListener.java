/*
 * Handles touches on the video surface: a single tap toggles the playback controls, repeated taps
 * on the left or right half seek back or forward, and while a ZoomState is busy or zoomed in the
 * touches pass to the zoom view. Touch-ups drive tapCount: the first up arms a 400 ms kind-1
 * ControlsRunnable that toggles the controls, and later ups feed seekByDirection, which keeps
 * pushing tickRunnable (kind 2) 600 ms ahead until it applies the seek. The static showControls
 * and hideControls change the seek bar, controls group, bottom bar and system UI flags together,
 * and the shown state is read back from the seek bar container. hideHandler carries the
 * four-second auto-hide in hideRunnable.
 */
package brivelin.app.media;

import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.media3.exoplayer.ExoPlayer;
import compat.HostActivity;
import text.Strings;

public final class ControlsTouchListener implements View.OnTouchListener {
    /**
     * Posts tickRunnable, which ends a tap-seek burst 600 ms after the last tap.
     */
    public final Handler mainHandler;
    public final ControlsRunnable resetRunnable;
    public final ControlsRunnable tickRunnable;
    public final ControlsRunnable hideRunnable;
    public final Handler hideHandler;
    /**
     * Position in ms the current burst will jump to, kept within 0 and durationMs; -1 means no
     * target.
     */
    public long targetPosition;
    /**
     * Player position when the burst, or its latest change of side, began; -1 until read.
     */
    public long startPosition;
    /**
     * Half the display width in pixels, read on the first touch down; taps left of it seek
     * backward.
     */
    public int halfScreenWidth;
    /**
     * Whether playback was running when the burst began, so tickRunnable knows to resume it.
     */
    public boolean wasPlaying;
    /**
     * Duration read at the first seek tap; seeking only happens while it is above zero.
     */
    public long durationMs;
    /**
     * -1 when idle; each touch-up adds one, so 0 is a tap waiting for a second one and 1 or more
     * counts the seek taps of a burst.
     */
    public int tapCount;
    /**
     * Side of the previous seek tap (1 or 2), 0 at the start of a burst.
     */
    public int lastMode;
    public final ViewGroup controlsGroup;
    public final View rewindView;
    public final View forwardView;
    public final TextView rewindLabel;
    public final TextView forwardLabel;
    public final NewExoAct activity;
    public final View seekBarContainer;



    /**
     * Counters start at -1 (idle); views are looked up once here, so the activity's layout must
     * already be set.
     */
    public ControlsTouchListener(NewExoAct activity) {
        this.tapCount = -1;
        this.targetPosition = -1L;
        this.startPosition = -1L;
        this.durationMs = -1L;
        this.lastMode = 0;
        this.activity = activity;
        this.resetRunnable = new ControlsRunnable(this, 0);
        this.tickRunnable = new ControlsRunnable(this, 2);
        this.hideRunnable = new ControlsRunnable(this, 3);
        this.mainHandler = new Handler();
        this.hideHandler = new Handler();
        this.controlsGroup = activity.findViewById(2131362708);
        this.rewindView = activity.findViewById(2131362726);
        this.forwardView = activity.findViewById(2131362736);
        this.rewindLabel = activity.findViewById(2131362727);
        this.forwardLabel = activity.findViewById(2131362737);
        this.seekBarContainer = activity.findViewById(2131362745);
    }

    /**
     * Acts on activity.controlsHider rather than on an instance, so it changes whichever listener
     * the activity holds.
     */
    public static void hideControls(NewExoAct activity) {
        ZoomState zoomHandler = activity.zoomHandler;
        if (zoomHandler != null) {

            ToolbarVisibilityTask resetAction = zoomHandler.resetAction;
            View zoomView = zoomHandler.zoomView;
            // Pending resetAction and zoomAction callbacks are removed first, so neither runs
            // after the overlay has been hidden.
            zoomView.removeCallbacks(resetAction);
            zoomView.removeCallbacks(zoomHandler.zoomAction);
            View overlay = zoomHandler.overlay;
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) overlay.getLayoutParams();
            // The overlay's bottom margin goes back to a fixed dimension; showControls sets it to
            // zoomHandler.mode instead.
            layoutParams.bottomMargin = activity.getResources().getDimensionPixelSize(2131166110);
            overlay.setLayoutParams(layoutParams);
            overlay.setVisibility(8);
        }

        // isControlsVisible reads this container, so hiding it is what marks the controls as
        // hidden.
        activity.controlsHider.seekBarContainer.setVisibility(4);
        activity.controlsHider.controlsGroup.setVisibility(4);
        activity.bottomBar.setVisibility(4);
        activity.getWindow().getDecorView().setSystemUiVisibility(3846);
    }

    /**
     * Sets the immersive full-screen flags on the host's window only; unlike hideControls it
     * leaves the control views as they are.
     */
    public static void setImmersive(HostActivity host) {

        Window win = host.getWindow();
        win.getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
                        View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION |
                        View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
                        View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | // hide nav bar
                        View.SYSTEM_UI_FLAG_FULLSCREEN | // hide status bar
                        View.SYSTEM_UI_FLAG_IMMERSIVE);
    }

    /**
     * Cancels the zoom callbacks, brings the zoom overlay back only when zoomed in, and shows the
     * control views; it posts no auto-hide, so callers that want one post hideRunnable themselves.
     */
    public static void showControls(NewExoAct activity) {
        ZoomState zoomHandler = activity.zoomHandler;
        if (zoomHandler != null) {

            ToolbarVisibilityTask resetAction = zoomHandler.resetAction;
            View zoomView = zoomHandler.zoomView;
            zoomView.removeCallbacks(resetAction);
            zoomView.removeCallbacks(zoomHandler.zoomAction);
            if (zoomHandler.isZoomedIn()) {

                View overlay = zoomHandler.overlay;
                overlay.setVisibility(0);
                ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) overlay.getLayoutParams();
                layoutParams.bottomMargin = zoomHandler.mode;
                overlay.setLayoutParams(layoutParams);
            }
        }

        activity.controlsHider.seekBarContainer.setVisibility(View.VISIBLE);
        activity.controlsHider.controlsGroup.setVisibility(View.VISIBLE);
        activity.bottomBar.setVisibility(View.VISIBLE);
        // layout stays full screen while the system bars are shown
        activity.getWindow().getDecorView().setSystemUiVisibility(1792);
    }

    /**
     * Puts tapCount back to idle and cancels the pending auto-hide before hiding the controls.
     */
    public final void forceHideControls() {
        this.tapCount = -1;
        this.cancelHide();
        hideControls(this.activity);
    }

    /**
     * Only the seek bar container is checked; the controls group and bottom bar are assumed to
     * match it.
     */
    public final boolean isControlsVisible() {
        return this.seekBarContainer.getVisibility() == 0;
    }

    public final void cancelHide() {
        this.hideHandler.removeCallbacks(this.hideRunnable);
    }

    // each extra tap moves the target by another ten seconds; direction 2 seeks forward
    public final void seekByDirection(int direction) {
        Handler handler = this.mainHandler;
        ControlsRunnable tick = this.tickRunnable;
        // Re-posting tickRunnable on every tap makes the burst end 600 ms after the last tap;
        // until then targetPosition is only shown on the bar, not applied.
        handler.removeCallbacks(tick);
        handler.postDelayed(tick, 600L);
        NewExoAct activity = this.activity;
        // tapCount is 1 on the first seek tap of a burst, the second tap of a double tap, so a
        // double tap moves ten seconds; here the old state is cleared, playback is paused if it
        // was running, and the duration is read once.
        if (this.tapCount == 1) {
            this.lastMode = 0;
            this.targetPosition = -1L;
            this.startPosition = -1L;
            ExoPlayer player = activity.player;
            boolean playing = player != null && player.isPlaying();
            if (playing) {
                this.wasPlaying = true;
                activity.controlsState.togglePlayPause();
            } else {
                this.wasPlaying = false;
            }

            this.durationMs = activity.player.getDuration();
        }

        if (this.durationMs > 0L) {
            // The base is read from the player once per burst, so later taps add to it rather than
            // to the moving target.
            if (this.startPosition == -1L) {
                this.startPosition = activity.player.getCurrentPosition();
            }

            // Switching sides mid-burst restarts the count from the current target: three forward
            // taps from 60000 reach 90000, then a left tap makes the start 90000 and the target
            // 80000.
            if (this.tapCount > 1 && this.lastMode != direction) {
                this.tapCount = 1;
                this.startPosition = this.targetPosition;
            }

            this.lastMode = direction;
            long offset = (long)this.tapCount * 10000L;
            View forward = this.forwardView;
            View rewind = this.rewindView;
            if (direction == 2) {
                this.targetPosition = this.startPosition + offset;
                long duration = this.durationMs;
                // Past the end the target is clamped to the duration and the badge shows 0
                // seconds, e.g. start 60000 of 65000 gives 65000, not 70000.
                if (this.targetPosition >= duration) {
                    this.targetPosition = duration;
                    offset = 0L;
                }

                // Direction 2 moves forward yet shows rewindView and writes rewindLabel, while
                // direction 1 uses forwardView and forwardLabel.
                if (rewind.getVisibility() != 0) {
                    rewind.setVisibility(0);
                }

                if (forward.getVisibility() != 8) {
                    forward.setVisibility(8);
                }

                this.rewindLabel.setText(Strings.concat(new StringBuilder(), offset / 1000L, " seconds"));
            } else {
                this.targetPosition = this.startPosition - offset;
                // Before the start the target is clamped to 0 and the badge shows 0 seconds.
                if (this.targetPosition < 0L) {
                    offset = 0L;
                    this.targetPosition = 0L;
                }

                if (forward.getVisibility() != 0) {
                    forward.setVisibility(0);
                }

                if (rewind.getVisibility() != 8) {
                    rewind.setVisibility(8);
                }

                this.forwardLabel.setText(Strings.concat(new StringBuilder(), offset / 1000L, " seconds"));
            }

            // The thumb goes to the target's share of the bar: 30000 of 120000 ms on a 400 px bar
            // puts it 100 px right of minX.
            float fraction = this.targetPosition / ((float)this.durationMs * 1.0F);
            SeekTouchListener seekListener = activity.gestureHandler;
            float thumbX = fraction * (float)seekListener.barWidth;
            activity.gestureView.setX(thumbX + (float)seekListener.minX);
            activity.gestureHandler.currentTimeLabel.setText(AppUtils.formatElapsedTime(activity.timeBuilder, activity.timeFormatter, this.targetPosition));
        }
    }

    public final void forceShowControls() {
        this.tapCount = -1;
        this.cancelHide();
        showControls(this.activity);
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        event.getPointerCount();
        int pointerCount = event.getPointerCount();
        NewExoAct main = this.activity;
        ZoomState zoom = main.zoomHandler;
        ControlsRunnable hide = this.hideRunnable;
        if (zoom != null) {
            // A second finger sets busy; while it is set, events go straight to the zoom view with
            // the auto-hide cancelled and the controls hidden.
            if (pointerCount > 1) {
                zoom.busy = true;
            }

            // while zoomed, touches go to the zoom view
            if (zoom.busy || zoom.isZoomedIn()) {
                Analytics.logEvent(view.getContext(), "app_zoom");
                ToolbarVisibilityTask resetAction = zoom.resetAction;
                View zoomView = zoom.zoomView;
                zoomView.removeCallbacks(resetAction);
                // Each zoom touch pushes resetAction 500 ms further out, so it runs only after
                // touches stop for that long.
                zoomView.postDelayed(resetAction, 500L);
                if (zoom.busy) {
                    cancelHide();
                    if (isControlsVisible()) {
                        hideControls(main);
                    }

                    return zoomView.dispatchTouchEvent(event);
                }

                int action = event.getActionMasked();
                if (action != 0) {
                    if (action != 1) {
                        if (action == 2) {
                            float x = event.getX();
                            float y = event.getY();
                            float difX = Math.abs(x - zoom.baseZoom);
                            float difY = Math.abs(y - zoom.maxZoom);
                            // baseZoom and maxZoom hold the last x and y, fitZoom and currentZoom
                            // the distance travelled; once either total reaches 30 px (e.g. x
                            // moves of 12, 10 and 9) the gesture is a drag and its up will not
                            // show the controls.
                            if (!zoom.zoomed) {
                                zoom.fitZoom = zoom.fitZoom + difX;
                                zoom.currentZoom = zoom.currentZoom + difY;
                                zoom.baseZoom = x;
                                zoom.maxZoom = y;
                                if (!(zoom.fitZoom < 30.0F) || !(zoom.currentZoom < 30.0F)) {
                                    zoom.zoomed = true;
                                }
                            }
                        }
                    } else {
                        cancelHide();
                        // A tap while zoomed toggles the controls at once with no wait for a
                        // double tap; after a drag it only hides them.
                        if (!zoom.zoomed) {
                            this.tapCount = -1;
                            if (isControlsVisible()) {
                                hideControls(main);
                            } else {
                                showControls(main);
                                this.hideHandler.postDelayed(hide, 4000L);
                            }
                        } else if (isControlsVisible()) {
                            hideControls(main);
                        }
                    }
                } else {
                    // Filled here too, since a zoomed-in down returns before the code below.
                    if (this.halfScreenWidth == 0) {
                        this.halfScreenWidth =
                                this.activity.getResources().getDisplayMetrics().widthPixels / 2;
                    }

                    // Each down restarts drag tracking from the touch point.
                    zoom.baseZoom = event.getX();
                    zoom.maxZoom = event.getY();
                    zoom.fitZoom = 0.0F;
                    zoom.currentZoom = 0.0F;
                    zoom.zoomed = false;
                }

                return zoomView.dispatchTouchEvent(event);
            }
        }

        if (pointerCount <= 1) {
            int action = event.getActionMasked();
            if (action != 0) {
                if (action != 1) {
                    return false;
                }

                // the first tap waits to see whether a second one follows
                if (this.tapCount++ == -1) {
                    view.postDelayed(new ControlsRunnable(this, 1), 400L);
                    return true;
                }

                // Every later tap of a burst restarts the four-second auto-hide.
                Handler handler = this.hideHandler;
                handler.removeCallbacks(hide);
                handler.postDelayed(hide, 4000L);
                if (this.tapCount > 0) {
                    // Left of halfScreenWidth is direction 1, backward; the rest is 2, forward.
                    seekByDirection(event.getX() < (float) this.halfScreenWidth ? 1 : 2);
                    return true;
                }
            } else if (this.halfScreenWidth == 0) {
                this.halfScreenWidth = this.activity.getResources().getDisplayMetrics().widthPixels / 2;
            }

            return true;
        } else {
            return false;
        }
    }
}
