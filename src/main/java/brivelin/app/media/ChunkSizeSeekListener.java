/*
 * Updates a label while a seek bar moves, turning the progress value into a download chunk size
 * text; touch start and stop are ignored.
 */
package brivelin.app.media;

import android.widget.SeekBar;
import android.widget.TextView;

import text.Strings;

public final class ChunkSizeSeekListener implements SeekBar.OnSeekBarChangeListener {
    public final TextView label;

    public ChunkSizeSeekListener(TextView textView) {
        label = textView;
    }

    @Override
    public final void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
        // values of 50 or below are shown as unlimited
        String size = progress <= 50 ? "\u221e": (progress + " KB");
        // For progress 120 the label reads the prefix followed by 120 KB, while progress 30 gives
        // the infinity sign instead.
        String message = Strings.concat("Download chunks size: ", size);
        label.setText(message);
    }

    @Override
    public final void onStartTrackingTouch(SeekBar bar) {
    }

    @Override
    public final void onStopTrackingTouch(SeekBar bar) {
    }
}
