/*
 * Seek bar listener shared by both bars of EncodePresetDialog: mode 0 maps progress to a preset
 * name and any other mode to a CRF value. Each change is stored on the owning dialog and shown in
 * the label. Touch start and stop do nothing.
 */
package app.allevex;

import android.widget.SeekBar;
import android.widget.TextView;

public final class PresetSeekListener implements SeekBar.OnSeekBarChangeListener {

    public final int mode;
    public final EncodePresetDialog owner;
    public final TextView label;

    public PresetSeekListener(EncodePresetDialog presetDialog, TextView textView, int mode) {
        this.mode = mode;
        this.owner = presetDialog;
        this.label = textView;
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        final String level;
        switch (mode) {
            case 0:
                // Progress indexes the arrays directly, which stays in range only because the
                // dialog sets each bar's max to its array length minus one.
                level = owner.PRESET_NAMES[progress];
                owner.preset = level;
                label.setText(level);
                break;
            default:
                final int value = EncodePresetDialog.CRF_VALUES[progress];
                owner.crf = value;
                // Same labels as EncodePresetDialog.describeCrf: progress 5 gives CRF 23 and
                // "medium", and progress 10 gives CRF 18 and "ultra good".
                level = value != 28 ? value != 27 ? value != 26 ? value != 25 ? value != 24 ? value != 23 ?
                        value != 22 ? value != 21 ? value != 20 ? value != 19 ? value != 18 ? "medium" : "ultra good"
                        : "super good" : "very good" : "above good" : "good" : "medium" : "below medium" : "average"
                        : "below average" : "poor" : "below poor";
                label.setText(level);
                break;
        }
    }

    private void ignoreRelease(SeekBar seekBar) {
    }

    private void ignoreStart(SeekBar seekBar) {
    }

    private void ignoreStop(SeekBar seekBar) {
    }

    private void ignoreChange(SeekBar seekBar) {
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
        // Mode 0 falls through into case 1, so it calls both empty helpers.
        switch (mode) {
            case 0:
                ignoreStop(seekBar);
            case 1:
                ignoreChange(seekBar);
                break;
        }
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
        switch (mode) {
            case 0:
                ignoreStart(seekBar);
            case 1:
                ignoreRelease(seekBar);
                break;
        }
    }

}
