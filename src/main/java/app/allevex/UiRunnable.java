package app.allevex;

import android.net.Uri;
import android.view.View;

import clipping.ClipBuilder;
import collect.MapView;
import collect.RegularList;
import collect.RegularMap;
import brivelin.app.media.AppUtils;
import java.util.Collections;
import java.util.List;
import media.ClipTimeline;
import media.ClippingConfig;
import media.ClippingMediaItem;
import media.MediaMetadataBuilder;
import media.MediaMetadataDefaults;
import media.MediaSourceRequest;
import media.MediaTimeline;
import media.TrackSelectionHelper;
import playback.MediaPlayer;
import util.Preconditions2;
import util.TimeConversions;

/**
 * Kind 0 reports invalid input and leaves the editor; any other kind resets the UI and loads the
 * trimmed clip into the player.
 */
public final class UiRunnable implements Runnable {
    public final int kind;
    public final ThumbnailTask task;
    public UiRunnable(ThumbnailTask task, int kind) {
        this.kind = kind; this.task = task;
    }
    @Override
    public final void run() {
        ThumbnailTask task = this.task;
        switch (this.kind) {
            case 0 -> {
                EditorFragment fragment = task.fragment;
                AppUtils.showMessageDialog(fragment.context, "Message", "Invalid Files detected");
                fragment.exitEditor(fragment.getHostActivity());
            }
            default -> {
                MediaItem mediaItem = task.item;
                if (mediaItem.isVideo()) {
                    task.fragment.thumbStrip.removeAllViews();
                } else {
                    task.fragment.emptyView.setVisibility(View.VISIBLE);
                }

                task.fragment.loadingView.setVisibility(View.GONE);

                EditorFragment fragment = task.fragment;
                String time = MediaUtils.formatTimeShort(fragment.formatBuilder, fragment.formatter, 0L);
                fragment.positionText.setText(time);

                PlayerControls ctrl = task.fragment.playerControls;
                ctrl.showTime(0L, true);

                ctrl = task.fragment.playerControls;
                long duration = mediaItem.durationMs;
                ctrl.showTime(duration, false);
                task.fragment.applyDuration(mediaItem.durationMs);
                ctrl = task.fragment.playerControls;
                ctrl.getClass();
                MapView comp0 = RegularMap.EMPTY;
                RegularList emptyStreams = RegularList.EMPTY;
                List emptyPaths = Collections.EMPTY_LIST;
                RegularList emptyList = RegularList.EMPTY;
                MediaMetadataBuilder builder = new MediaMetadataBuilder();
                MediaTimeline liveConfig = MediaTimeline.EMPTY;
                Uri uri = mediaItem.uri;
                // Falls back to the file when there is no uri.
                if (uri == null) {
                    uri = Uri.fromFile(mediaItem.file);
                }
                long startMs = mediaItem.resolveStart();
                long endMs = mediaItem.resolveEnd();
                ClipBuilder clipBuilder = new ClipBuilder(4);
                long l1;
                // The clip bounds are in microseconds; the start must not be negative, and the end
                // may be Long.MIN_VALUE.
                l1 = TimeConversions.msToUs(startMs);
                Preconditions2.checkArgument(l1 >= 0L);
                clipBuilder.startPositionUs = l1;
                long l2;
                l2 = TimeConversions.msToUs(endMs);
                Preconditions2.checkArgument(l2 == Long.MIN_VALUE || l2 >= 0L);
                clipBuilder.endPositionUs = l2;
                ClippingConfig clippingConfig = new ClippingConfig(clipBuilder);
                ClipBuilder trimBuilder = new ClipBuilder();
                trimBuilder.startPositionUs = clippingConfig.startPositionUs;
                trimBuilder.endPositionUs = clippingConfig.endPositionUs;
                // The trailing constant is Long.MIN_VALUE + 1.
                ClippingMediaItem clipMedia = uri != null ? new ClippingMediaItem(uri, null, null, emptyPaths, emptyList, mediaItem, -9223372036854775807L) : null;
                MediaSourceRequest request = new MediaSourceRequest("", new ClipTimeline(trimBuilder), clipMedia, new TrackSelectionHelper(builder), MediaMetadataDefaults.EMPTY, liveConfig);
                MediaPlayer activePlayer = ctrl.player;
                activePlayer.setMediaSource(request);

                activePlayer = ctrl.player;
                // Preparing after the source is set starts loading; the ready state then fills in
                // lastPosition.
                activePlayer.prepare();
            }
        }
    }
}
