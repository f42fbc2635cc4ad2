package app.allevex;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.media3.common.Player;
import androidx.media3.ui.PlayerView;

import app.runnable.DownloadStarter;
import brivelin.app.lee.phed.FabEditActivity;
import brivelin.app.media.NewExoAct;
import brivelin.app.media.R;
import helpers.ActivityHelper;
import listeners.AutoHideRunnable;
import notice.ProgressNotice;

import java.util.Formatter;
import java.util.Locale;

/**
 * The video editor, added over its host's main_content by MediaUtils.attachFragment with the
 * source in its arguments (bundle_data uri, bundle_name, bundle_type mime, bundle_to_type output
 * kind). It shows the clip in a player with a trim bar (start, end and playhead handles over a
 * strip of frames) and a crop overlay with ratio buttons; once laid out it loads the clip
 * (DownloadStarter 10 probes it and fills the strip), and save opens the export dialog for the
 * trimmed and cropped clip.
 */
public class EditorFragment extends androidx.fragment.app.q_2 {

    public Context context;
    public PlayerView playerView;
    public View controlsRoot;
    public PlayerControls playerControls;

    public TrimTouchListener trimTouch;
    public TrimTouchListener2 windowTouch;
    public CropTouchListener cropOverlay;
    public View ratioPanel;

    public View trackView;
    public LinearLayout thumbStrip;
    public View leftHandleView;
    public View rightHandleView;
    public View centerHandleView;
    public View leftShadeView;
    public View rightShadeView;
    /** How far a handle's inner edge reaches into the strip, in px. */
    public int handlePadding;

    public TextView timeLabel;
    public TextView positionText;
    public TextView durationText;
    public TextView currentTimeText;
    public TextView currentTimeFracText;
    public TextView totalTimeText;
    public TextView totalTimeFracText;
    public View hintView;
    public View emptyView;
    public View loadingView;

    /** Shared scratch space of the time labels; the format helpers clear the builder first. */
    public final StringBuilder formatBuilder = new StringBuilder();
    public final Formatter formatter = new Formatter(formatBuilder, Locale.getDefault());

    /** The probed, upright size of the video (the "original" crop ratio). */
    public int videoWidth;
    public int videoHeight;

    /** Set once the view is gone; background work checks it and stops. */
    public boolean stopped;
    /** Non-zero while the clip is still loading: the host's back press then does nothing. */
    public int runningTasks;
    /** The host's back stack count with this editor on top (set by MediaUtils.attachFragment). */
    public int backStackDepth;

    @Override
    public View z(LayoutInflater inflater, ViewGroup container) {
        this.context = inflater.getContext();
        this.stopped = false;
        this.runningTasks = 1;
        View root = inflater.inflate(R.layout.fragment_editor, container, false);
        // Touches stop here so they do not reach the host's views under the editor.
        root.setClickable(true);

        this.playerView = root.findViewById(R.id.editor_player_view);
        this.controlsRoot = root.findViewById(R.id.editor_controls);
        this.trackView = root.findViewById(R.id.editor_track);
        this.thumbStrip = root.findViewById(R.id.editor_thumb_strip);
        this.leftHandleView = root.findViewById(R.id.playerTrimLeft);
        this.rightHandleView = root.findViewById(R.id.playerTrimRight);
        this.centerHandleView = root.findViewById(R.id.playerTrimMiddle);
        this.leftShadeView = root.findViewById(R.id.editor_shade_left);
        this.rightShadeView = root.findViewById(R.id.editor_shade_right);
        this.timeLabel = root.findViewById(R.id.editor_time_label);
        this.positionText = root.findViewById(R.id.editor_position);
        this.durationText = root.findViewById(R.id.editor_duration);
        this.currentTimeText = root.findViewById(R.id.editor_start_time);
        this.currentTimeFracText = root.findViewById(R.id.editor_start_time_ms);
        this.totalTimeText = root.findViewById(R.id.editor_end_time);
        this.totalTimeFracText = root.findViewById(R.id.editor_end_time_ms);
        this.hintView = root.findViewById(R.id.editor_hint);
        this.emptyView = root.findViewById(R.id.editor_empty);
        this.loadingView = root.findViewById(R.id.editor_loading);
        this.ratioPanel = root.findViewById(R.id.editor_ratio_panel);
        this.handlePadding = getResources().getDimensionPixelSize(R.dimen.editor_handle_padding);

        this.playerControls = new PlayerControls(this);
        this.playerControls.player.addListener(new Player.Listener() {
            @Override
            public void onMediaItemTransition(androidx.media3.common.MediaItem mediaItem, int reason) {
                // The clip's tag carries its probed, upright size.
                if (mediaItem != null && mediaItem.localConfiguration != null
                        && mediaItem.localConfiguration.tag instanceof MediaItem) {
                    MediaItem item = (MediaItem) mediaItem.localConfiguration.tag;
                    videoWidth = item.flags;
                    videoHeight = item.streamIndex;
                }
            }
        });

        TrimTouchListener trim = new TrimTouchListener();
        trim.editor = this;
        this.trimTouch = trim;
        this.leftHandleView.setOnTouchListener(trim);
        this.rightHandleView.setOnTouchListener(trim);
        this.centerHandleView.setOnTouchListener(trim);
        TrimTouchListener2 window = new TrimTouchListener2();
        window.fragment = this;
        window.controller = trim;
        this.windowTouch = window;
        this.trackView.setOnTouchListener(window);

        CropTouchListener crop = new CropTouchListener();
        crop.editor = this;
        crop.cropView = root.findViewById(R.id.crop_box);
        crop.topHandle = root.findViewById(R.id.crop_top);
        crop.leftHandle = root.findViewById(R.id.crop_left);
        crop.bottomHandle = root.findViewById(R.id.crop_bottom);
        crop.rightHandle = root.findViewById(R.id.crop_right);
        crop.frameView = root.findViewById(R.id.crop_frame);
        // A tap on the video shows the controls, which hide again after 5000 ms.
        ActivityHelper controls = new ActivityHelper(0, this.controlsRoot, null);
        controls.payload = new AutoHideRunnable(controls);
        crop.controls = controls;
        crop.frameView.setOnTouchListener(crop);
        this.cropOverlay = crop;

        TrimMenuListener trimClick = new TrimMenuListener(this, 0);
        for (int id : new int[]{R.id.editor_play_pause, R.id.editor_restart, R.id.trim_start_time, R.id.trim_end_time}) {
            root.findViewById(id).setOnClickListener(trimClick);
        }
        TrimMenuListener ratioClick = new TrimMenuListener(this, 1);
        for (int id : new int[]{R.id.crop_ratio_auto, R.id.crop_ratio_original, R.id.crop_ratio_original_port,
                R.id.crop_ratio_1_1, R.id.crop_ratio_9_16, R.id.crop_ratio_16_9, R.id.crop_ratio_custom}) {
            root.findViewById(id).setOnClickListener(ratioClick);
        }
        root.findViewById(R.id.editor_close).setOnClickListener(v -> exitEditor(getHostActivity()));
        root.findViewById(R.id.editor_save).setOnClickListener(v -> openExportDialog());
        return root;
    }

    /**
     * Once laid out, the clip is loaded: DownloadStarter 10 places the handles at the strip's
     * ends, builds the media item and starts the probe and frame strip (ThumbnailTask).
     */
    @Override
    public void J(View view) {
        Bundle args = getArguments();
        String data = args != null ? args.getString("bundle_data") : null;
        String name = args != null ? args.getString("bundle_name") : null;
        String type = args != null ? args.getString("bundle_type") : null;
        if (data == null) {
            exitEditor(getHostActivity());
            return;
        }
        this.trackView.post(new DownloadStarter(this, type, data, name, 10));
    }

    @Override
    public void E() {
        super.E();
        if (this.playerControls != null) {
            this.playerControls.player.pause();
        }
    }

    @Override
    public void A() {
        super.A();
        this.stopped = true;
        if (this.playerControls != null) {
            this.playerView.removeCallbacks(this.playerControls.progressRunnable);
            TrimTouchListener.cancelPending(this.playerControls, false, false);
            this.playerView.setPlayer(null);
            this.playerControls.player.release();
        }
    }

    public FragmentActivity getHostActivity() {
        return getActivity();
    }

    /**
     * Leaves the editor: the separate editor screen closes; over another screen the editor's
     * back stack entry is popped and the player screen leaves its editor layout.
     */
    public void exitEditor(FragmentActivity activity) {
        this.stopped = true;
        if (activity == null || activity.isFinishing()) {
            return;
        }
        if (activity instanceof FabEditActivity) {
            activity.finish();
            return;
        }
        if (activity instanceof NewExoAct) {
            NewExoAct player = (NewExoAct) activity;
            player.fullscreen = false;
            if (player.editFragment == this) {
                player.editFragment = null;
            }
        }
        // Pops the editor's entry (and anything opened over it).
        FragmentManager manager = activity.getSupportFragmentManager();
        if (!manager.isStateSaved() && this.backStackDepth > 0 && manager.getBackStackEntryCount() >= this.backStackDepth) {
            manager.popBackStack(manager.getBackStackEntryAt(this.backStackDepth - 1).getId(),
                    FragmentManager.POP_BACK_STACK_INCLUSIVE);
        }
    }

    /**
     * Called once the clip is probed and shown (UiRunnable): loading is over, and the whole clip
     * is the selection.
     */
    public void applyDuration(long durationMs) {
        this.runningTasks = 0;
        showDuration(durationMs);
        this.hintView.setVisibility(View.VISIBLE);
    }

    /** Shows the length of the selection, e.g. "Duration: 1:05". */
    public void showDuration(long durationMs) {
        this.durationText.setText("Duration: " + MediaUtils.formatTimeShort(this.formatBuilder, this.formatter, durationMs));
    }

    /** Shows or hides the playhead over the trim bar. */
    public void setControlsVisible(boolean visible) {
        this.centerHandleView.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * Stops playback at the selection's end (or when the selection is empty): the player pauses,
     * the next play starts again from the trim start, and the playhead is hidden.
     */
    public void setPlaybackStopped(boolean stopped) {
        if (!stopped) {
            return;
        }
        this.playerControls.player.setPlayWhenReady(false);
        this.playerControls.seeking = true;
        setControlsVisible(false);
    }

    /**
     * After the handles were placed, the shades follow them; with resetPlayhead the playhead goes
     * back to the start handle. Also takes the handle sizes the drags work with.
     */
    public void updateHandles(boolean resetPlayhead) {
        TrimTouchListener trim = this.trimTouch;
        trim.handleWidth = this.leftHandleView.getWidth();
        trim.trackWidth = this.centerHandleView.getWidth();
        trim.thumbSize = this.centerHandleView.getWidth();
        TrimTouchListener.resizeHandleView(this, trim, true);
        TrimTouchListener.resizeHandleView(this, trim, false);
        if (resetPlayhead) {
            this.centerHandleView.setX(this.leftHandleView.getX() + trim.handleWidth - trim.trackWidth / 2.0f);
            setControlsVisible(false);
        }
    }

    /**
     * Save: the export dialog for the selection, in the output kind the editor was opened for
     * (a video when none was given).
     */
    public void openExportDialog() {
        if (this.playerControls.player.getCurrentMediaItem() == null) {
            return;
        }
        this.playerControls.player.pause();
        Bundle args = getArguments();
        String toType = args != null ? args.getString("bundle_to_type") : null;
        String type = args != null ? args.getString("bundle_type") : null;
        String mode = toType != null ? toType : "video";
        ProgressNotice notice;
        switch (mode) {
            case "gif":
                notice = new ProgressNotice("Video to GIF", "Save GIF");
                break;
            case "mp3":
                notice = new ProgressNotice("Convert to MP3", "Save MP3");
                break;
            case "mp4":
                notice = new ProgressNotice("Convert to MP4", "Save MP4");
                break;
            case "resize":
                notice = new ProgressNotice("Resize/Compress Video", "save resize");
                break;
            default:
                notice = new ProgressNotice("Edit Video", "Save Video");
                break;
        }
        new MediaDialog(this, null, type, 4, mode, null, notice);
    }
}
