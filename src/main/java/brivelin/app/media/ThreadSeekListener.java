/*
 * Keeps a label and a second seek bar in step with a thread-count seek bar. The label shows the
 * chosen count, and the second bar is forced to 0 below two threads and raised from 0 to 200 at
 * two or more.
 */
package brivelin.app.media;

import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

public final class ThreadSeekListener implements SeekBar.OnSeekBarChangeListener {
    public final SeekBar seekBar;
    public final TextView label;
    public ThreadSeekListener(TextView label, SeekBar seekBar) {
        this.label = label;
        this.seekBar = seekBar;
    }

    public final void onProgressChanged(SeekBar seekBar, int progress, boolean z) {
        label.setText("No. of threads: " + progress);
        // This is the field, not the parameter of the same name: the second bar is the one changed
        // here.
        ProgressBar progressBar = this.seekBar;
        if (progress < 2) {
            progressBar.setProgress(0);
        } else if (progressBar.getProgress() == 0) {
            progressBar.setProgress(200);
        }
    }

    public final void onStartTrackingTouch(SeekBar seekBar) {
    }

    public final void onStopTrackingTouch(SeekBar seekBar) {
    }
}
