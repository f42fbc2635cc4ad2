/*
 * Owns the editor's ExoPlayer. The constructor creates it, gives the ProgressTracker the same
 * player, binds it to the player view and registers a PlayerListener, which calls updateProgress
 * when playback starts or stops. While playing, updateProgress moves the center handle along the
 * trim track and reposts itself every second. showTime writes times into the split time labels.
 */
package app.allevex;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import app.dialog.listeners.ActionTask;
import brivelin.app.media.NewExoAct;
import brivelin.app.media.R;
import java.util.regex.Pattern;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.exoplayer.PlayerMessage;

public final class PlayerControls {
    public final ExoPlayer player;
    public final ProgressTracker progressTracker;
    public final ImageView artwork;
    public final EditorFragment fragment;
    public final PlayerListener playerListener;
    public PlayerMessage primarySource;
    public PlayerMessage secondarySource;
    public boolean seeking;
    public final ActionTask progressRunnable = new ActionTask(26, this);
    public long lastPosition = 0L;
    public PlayerControls(EditorFragment fragment) {
        this.fragment = fragment;
        this.player = NewExoAct.createPlayer(fragment.context);
        ProgressTracker tracker = new ProgressTracker();
        tracker.player = this.player;
        this.progressTracker = tracker;
        Drawable drawable = fragment.context.getDrawable(R.drawable.logo_wid);
        fragment.playerView.setDefaultArtwork(drawable);
        fragment.playerView.requestFocus();
        fragment.playerView.setPlayer(this.player);
        // The play/pause button, whose icon PlayerListener swaps between play and pause.
        this.artwork = fragment.controlsRoot.findViewById(R.id.exo_play_pause);
        PlayerListener playerListener = new PlayerListener(this, fragment);
        this.playerListener = playerListener;
        this.player.addListener(playerListener);
    }
    public static void updateProgress(PlayerControls ctrl) {
        ExoPlayer player = ctrl.player;
        MediaItem mediaItem = (MediaItem) player.getCurrentMediaItem().localConfiguration.tag;
        long position = player.getCurrentPosition();
        // Progress is measured from the trim start. The current item's tag must be the editor's
        // MediaItem.
        long elapsed = position - mediaItem.resolveStart();
        ExoPlayer basePlayer = ctrl.player;
        boolean isPlaying = basePlayer != null ? basePlayer.isPlaying() : false;
        EditorFragment fragment = ctrl.fragment;
        if (isPlaying) {
            // Fraction of the trim range already played. With start 1000 ms, end 11000 ms and
            // position 6000 ms, elapsed is 5000 and pos is 0.5, so the handle sits halfway along
            // the track.
            float pos = elapsed * 1.0f / (mediaItem.resolveEnd() - mediaItem.resolveStart());
            TrimTouchListener trimTouch = fragment.trimTouch;
            EditorFragment editor = trimTouch.editor;
            float trackWidth = editor.rightHandleView.getX() - (editor.leftHandleView.getX() + trimTouch.handleWidth) + editor.handlePadding * 2;
            float startHandleX = fragment.leftHandleView.getX();
            TrimTouchListener trimTouch1 = fragment.trimTouch;
            float trackStart = startHandleX + trimTouch1.handleWidth - trimTouch1.trackWidth / 2.0f;
            // When trimTouch.centerHandle is set, neither the time text nor the handle is moved.
            if (!trimTouch1.centerHandle) {
                String time = MediaUtils.formatTimeShort(fragment.formatBuilder, fragment.formatter, position);
                fragment.positionText.setText(time);
                fragment.centerHandleView.setX(pos * trackWidth + trackStart);
            }
        }
        View playerView = fragment.playerView;
        ActionTask progressRunnable = ctrl.progressRunnable;
        // Removing first keeps a single pending update. It is reposted only while playing, so the
        // loop stops on pause and restarts from onIsPlayingChanged.
        playerView.removeCallbacks(progressRunnable);
        if (player.isPlaying()) {
            fragment.playerView.postDelayed(progressRunnable, 1000L);
        }
    }
    public final void showTime(long positionMs, boolean isStart) {
        EditorFragment fragment = this.fragment;
        String timeStr = MediaUtils.formatTimeFull(fragment.formatBuilder, fragment.formatter, positionMs);
        // The formatted time must contain a dot. The part before it goes to the main label, the
        // part after it to the fraction label, and the raw milliseconds are kept in the main
        // label's tag.
        String[] parts = timeStr.split(Pattern.quote("."));
        if (isStart) {
            fragment.currentTimeText.setText(parts[0]);
            fragment.currentTimeFracText.setText(parts[1]);
            fragment.currentTimeText.setTag(positionMs);
        } else {
            fragment.totalTimeText.setText(parts[0]);
            fragment.totalTimeFracText.setText(parts[1]);
            fragment.totalTimeText.setTag(positionMs);
        }
    }
}
