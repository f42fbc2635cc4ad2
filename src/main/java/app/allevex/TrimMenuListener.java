package app.allevex;

import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import java.util.Formatter;

import dialogs.AlertDialog2;
import dialogs.AlertDialogBuilder;
import app.dialog.listeners.DialogKeyListener;
import player.MediaPlayer;
import tasks.Disposable;

/**
 * One click handler shared by the trim editor's buttons; kind 0 handles the trim controls and
 * every other kind passes the click to the aspect-ratio cropper.
 */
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
                DownloadWorker dlWorker = editor.playback;
                boolean isPlaying;
                // Nothing happens without a current item, because every branch below reads its
                // ClipRange tag.
                if (dlWorker.player.getCurrentItem() != null) {
                    ClipRange clip = (ClipRange) dlWorker.player.getCurrentItem().config.tag;
                    switch (v.getId()) {
                        case 2131362386:
                            // Play/pause only acts when the trim range has positive length; with
                            // an empty or inverted range it does nothing.
                            if (clip.resolveEnd() - clip.resolveStart() > 0) {
                                DownloadWorker dlWorker2 = editor.playback;
                                MediaPlayer mediaPlayer = dlWorker2.player;
                                if (mediaPlayer != null) {
                                    // A pending task is disposed before toggling, so it cannot act
                                    // on the player after this click.
                                    Disposable disposable = dlWorker2.pendingTask;
                                    if (disposable != null) {
                                        disposable.dispose();
                                        dlWorker2.pendingTask = null;
                                    }
                                    MediaPlayer mediaPlayer2 = dlWorker2.player;
                                    if (mediaPlayer2 != null) {
                                        isPlaying = mediaPlayer2.isPlaying();
                                    } else {
                                        isPlaying = false;
                                    }
                                    if (isPlaying) {
                                        mediaPlayer.pause();
                                    } else {
                                        // needsRewind is cleared before seeking so the jump back
                                        // to the trim start happens once, on the first play after
                                        // the flag is set.
                                        if (dlWorker2.needsRewind) {
                                            dlWorker2.needsRewind = false;
                                            mediaPlayer.seekTo(5, ((ClipRange) mediaPlayer.getCurrentItem().config.tag).resolveStart());
                                        }
                                        mediaPlayer.play();
                                    }
                                }
                            }
                            return;
                        case 2131362388:
                            // Restart playback from the trim start
                            if (clip.resolveEnd() - clip.resolveStart() > 0) {
                                dlWorker.player.seekTo(5, clip.resolveStart());
                                dlWorker.player.play();
                            }
                            return;
                        case 2131362402:
                        case 2131362398:
                            // Both the start-time and end-time buttons use this branch;
                            // isStartTime picks which bound is edited.
                            boolean isStartTime = v.getId() == 2131362398;
                            MediaPlayer mediaPlayer3 = editor.playback.player;
                            if (mediaPlayer3 != null) {
                                isPlaying = mediaPlayer3.isPlaying();
                            } else {
                                isPlaying = false;
                            }
                            // Playback is paused so the position does not move while the user
                            // types a time.
                            if (isPlaying) {
                                mediaPlayer3.pause();
                            }
                            ClipRange clip2 = (ClipRange) editor.playback.player.getCurrentItem().config.tag;
                            long duration = clip2.duration;
                            long timeVal = isStartTime ? clip2.resolveStart() : clip2.resolveEnd();
                            // Splits milliseconds into fields, e.g. 3723456 ms gives 1 h, 2 min, 3
                            // s and 456 ms.
                            long sec = (timeVal / 1000) % 60;
                            long min = (timeVal / 1000 / 60) % 60;
                            // Hours are not wrapped, so a value of 100 hours or more still shows
                            // in full.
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

                            inputTimeHr.setText(String.valueOf(hr));

                            StringBuilder tmpStringBuilder = editor.timeBuilder;
                            Formatter tmpFormatter = editor.timeFormatter;

                            // The shared builder is cleared before each format call; the Formatter
                            // appends to it, so skipping a reset would join the earlier text to
                            // the next field.
                            tmpStringBuilder.setLength(0);
                            inputTimeMin.setText(tmpFormatter.format("%02d", min).toString());
                            tmpStringBuilder.setLength(0);
                            inputTimeSec.setText(tmpFormatter.format("%02d", sec).toString());
                            tmpStringBuilder.setLength(0);
                            inputTimeMs.setText(tmpFormatter.format("%03d", millis).toString());

                            String ts = isStartTime ? "Start Time" : "End Time";
                            title.setText("Trim ".concat(ts));
                            inputTimeSep.setText("Trim " + ts + ":");
                            totalDuration.setText(MediaUtils.formatTimeShort(tmpStringBuilder, tmpFormatter, duration));
                            duration2.setText(MediaUtils.formatTimeShort(tmpStringBuilder, tmpFormatter, clip2.resolveEnd() - clip2.resolveStart()));

                            // The label shows the opposite bound as a read-only reference for the
                            // one being edited.
                            label.setText(isStartTime ? "Trim End Time:" : "Trim Start Time:");
                            value.setText(MediaUtils.formatTimeFull(tmpStringBuilder, tmpFormatter, isStartTime ? clip2.resolveEnd() : clip2.resolveStart()));
                            AlertDialogBuilder saveDialog = new AlertDialogBuilder(editor.context).setView(trimDialogView);
                            saveDialog.setNegativeButton("Cancel", new DismissClickListener(1));
                            // The positive button gets no listener here; SaveDialogShowListener
                            // receives the input fields when the dialog is shown.
                            saveDialog.setPositiveButton("Confirm", null);
                            AlertDialog2 dialog = saveDialog.create();
                            dialog.setOnKeyListener(new DialogKeyListener(1, dialog));
                            dialog.setOnShowListener(new SaveDialogShowListener(dialog, inputTimeHr, inputTimeMin, inputTimeSec, inputTimeMs, editor.context, editor, isStartTime, clip2, ts, duration));
                            dialog.setOnDismissListener(new KeyboardHideListener(editor.context, trimDialogView, 0));
                            dialog.show();

                            // Focus goes to the milliseconds field and the keyboard is forced
                            // visible after show(), when the dialog window exists.
                            inputTimeMs.requestFocus();
                            dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
                            break;
                    }
                }
                return;
            default:
                // Any kind other than 0 is treated as an aspect-ratio choice.
                AspectCropper.onRatioClick(fragment, v);
                return;
        }
    }
}
