/*
 * Handles the editor's trim controls by kind. Kind 0 reads the current MediaItem's trim range and
 * serves three cases. One button pauses if playing and plays otherwise, another restarts from the
 * trim start. A start or end button pauses playback and opens a dialog with hour, minute, second
 * and millisecond fields. That dialog only prefills fields and labels; SaveDialogShowListener
 * receives the inputs, clip, editor and duration. Any other kind passes the click to
 * AspectCropper.onRatioClick.
 */
package app.allevex;

import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import java.util.Formatter;

import androidx.appcompat.app.AlertDialog;
import dialogs.AlertDialogBuilder;
import app.dialog.listeners.DialogKeyListener;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.exoplayer.PlayerMessage;

public final class TrimMenuListener implements View.OnClickListener {
    public final int kind;
    public final EditorFragment fragment;

    public TrimMenuListener(EditorFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        switch (kind) {
            case 0:
                EditorFragment editor = fragment;
                PlayerControls dlWorker = editor.playerControls;
                boolean isPlaying;
                // Nothing happens when the player has no current item. The item's tag must be a
                // MediaItem.
                if (dlWorker.player.getCurrentMediaItem() != null) {
                    MediaItem clip = (MediaItem) dlWorker.player.getCurrentMediaItem().localConfiguration.tag;
                    switch (v.getId()) {
                        case 2131362386:
                            // A clip whose trimmed range is empty or inverted ignores this button.
                            if (clip.resolveEnd() - clip.resolveStart() > 0) {
                                PlayerControls dlWorker2 = editor.playerControls;
                                ExoPlayer mediaPlayer = dlWorker2.player;
                                if (mediaPlayer != null) {
                                    // Any pending primarySource message is cancelled and cleared
                                    // before the play state changes.
                                    PlayerMessage disposable = dlWorker2.primarySource;
                                    if (disposable != null) {
                                        disposable.cancel();
                                        dlWorker2.primarySource = null;
                                    }
                                    ExoPlayer mediaPlayer2 = dlWorker2.player;
                                    if (mediaPlayer2 != null) {
                                        isPlaying = mediaPlayer2.isPlaying();
                                    } else {
                                        isPlaying = false;
                                    }
                                    if (isPlaying) {
                                        mediaPlayer.pause();
                                    } else {
                                        // When seeking is set, resuming starts from the trim start
                                        // instead of the current position. The flag is cleared so
                                        // this happens only once.
                                        if (dlWorker2.seeking) {
                                            dlWorker2.seeking = false;
                                            mediaPlayer.seekTo(((MediaItem) mediaPlayer.getCurrentMediaItem().localConfiguration.tag).resolveStart());
                                        }
                                        mediaPlayer.play();
                                    }
                                }
                            }
                            return;
                        case 2131362388:
                            // Restart playback from the trim start
                            if (clip.resolveEnd() - clip.resolveStart() > 0) {
                                // Example: a trim range of 2000 to 7000 ms seeks to 2000 and
                                // plays, whatever the current position.
                                dlWorker.player.seekTo(clip.resolveStart());
                                dlWorker.player.play();
                            }
                            return;
                        case 2131362402:
                        case 2131362398:
                            // One dialog serves both ends of the trim. The clicked view decides
                            // whether the start or the end is edited.
                            boolean isStartTime = v.getId() == 2131362398;
                            ExoPlayer mediaPlayer3 = editor.playerControls.player;
                            if (mediaPlayer3 != null) {
                                isPlaying = mediaPlayer3.isPlaying();
                            } else {
                                isPlaying = false;
                            }
                            if (isPlaying) {
                                mediaPlayer3.pause();
                            }
                            MediaItem clip2 = (MediaItem) editor.playerControls.player.getCurrentMediaItem().localConfiguration.tag;
                            long duration = clip2.durationMs;
                            // The trim point is split into fields. For example, 3725450 ms gives
                            // hr 1, min 2, sec 5 and millis 450. Hours are not wrapped.
                            long timeVal = isStartTime ? clip2.resolveStart() : clip2.resolveEnd();
                            long sec = (timeVal / 1000) % 60;
                            long min = (timeVal / 1000 / 60) % 60;
                            long hr = timeVal / 1000 / 3600;
                            long millis = timeVal % 1000;

                            View trimDialogView = LayoutInflater.from(editor.context).inflate(2131558510, null);

                            TextView label = trimDialogView.findViewById(2131362418);
                            TextView title = trimDialogView.findViewById(2131362842);
                            TextView duration2 = trimDialogView.findViewById(2131362415);
                            TextView totalDuration = trimDialogView.findViewById(2131362408);
                            TextView value = trimDialogView.findViewById(2131362419);
                            View containerTime = trimDialogView.findViewById(2131362409);
                            EditText inputTimeHr = trimDialogView.findViewById(2131362410);
                            TextView inputTimeSep = trimDialogView.findViewById(2131362407);
                            EditText inputTimeMin = trimDialogView.findViewById(2131362412);
                            EditText inputTimeSec = trimDialogView.findViewById(2131362417);
                            EditText inputTimeMs = trimDialogView.findViewById(2131362414);

                            // Hide the hours field for clips shorter than an hour
                            if (duration / 1000 / 3600 < 1)
                                containerTime.setVisibility(View.GONE);

                            // The hours field is filled even when its container is hidden, and it
                            // is still passed to SaveDialogShowListener.
                            inputTimeHr.setText(String.valueOf(hr));

                            StringBuilder tmpStringBuilder = editor.formatBuilder;
                            Formatter tmpFormatter = editor.formatter;

                            // The editor's Formatter appends to formatBuilder, so the builder is
                            // cleared before each call. Without that the values would run
                            // together, for example "02" then "0205".
                            tmpStringBuilder.setLength(0);
                            inputTimeMin.setText(tmpFormatter.format("%02d", min).toString());
                            tmpStringBuilder.setLength(0);
                            inputTimeSec.setText(tmpFormatter.format("%02d", sec).toString());
                            tmpStringBuilder.setLength(0);
                            inputTimeMs.setText(tmpFormatter.format("%03d", millis).toString());

                            // Title and separator label name the end being edited. The label and
                            // value below show the opposite end for reference.
                            String ts = isStartTime ? "Start Time" : "End Time";
                            title.setText("Trim ".concat(ts));
                            inputTimeSep.setText("Trim " + ts + ":");
                            // Shows the clip's full duration and the current trimmed length.
                            totalDuration.setText(MediaUtils.formatTimeShort(tmpStringBuilder, tmpFormatter, duration));
                            duration2.setText(MediaUtils.formatTimeShort(tmpStringBuilder, tmpFormatter, clip2.resolveEnd() - clip2.resolveStart()));

                            label.setText(isStartTime ? "Trim End Time:" : "Trim Start Time:");
                            value.setText(MediaUtils.formatTimeFull(tmpStringBuilder, tmpFormatter, isStartTime ? clip2.resolveEnd() : clip2.resolveStart()));
                            AlertDialogBuilder saveDialog = new AlertDialogBuilder(editor.context).setView(trimDialogView);
                            saveDialog.setNegativeButton("Cancel", new DismissClickListener(1));
                            // Confirm is left without a listener here. The show listener gets the
                            // fields, clip, editor, label text and duration.
                            saveDialog.setPositiveButton("Confirm", null);
                            AlertDialog dialog = saveDialog.create();
                            // A DialogKeyListener built with this dialog receives the dialog's key
                            // events.
                            dialog.setOnKeyListener(new DialogKeyListener(1, dialog));
                            dialog.setOnShowListener(new SaveDialogShowListener(dialog, inputTimeHr, inputTimeMin, inputTimeSec, inputTimeMs, editor.context, editor, isStartTime, clip2, ts, duration));
                            dialog.setOnDismissListener(new KeyboardHideListener(editor.context, trimDialogView, 0));
                            dialog.show();

                            // Focus goes to the milliseconds field, and the soft keyboard is
                            // forced visible once the dialog is showing.
                            inputTimeMs.requestFocus();
                            dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
                            break;
                    }
                }
                return;
            default:
                // Every other kind passes the fragment and the clicked view to AspectCropper.
                AspectCropper.onRatioClick(fragment, v);
                return;
        }
    }
}
