/*
 * Shows a dialog with two seek bars that pick an encoder speed preset and a CRF quality level by
 * index into fixed arrays. Saved preferences override the defaults, and each value is then looked
 * up in its array to position its bar. PresetSeekListener writes every bar change back into the
 * preset and crf fields, so those fields hold the current choice when the dialog's buttons or
 * dismiss listener run.
 */
package app.allevex;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.google.android.gms.internal.ads.O2_2;

import app.dialog.listeners.DialogButtonListener;
import brivelin.app.media.AppHelper;
import brivelin.app.media.R;
import dialogs.AlertDialogBuilder;

import java.util.concurrent.Callable;

public final class EncodePresetDialog {

    public final String[] PRESET_NAMES = new String[]{"veryslow", "slower", "slow", "medium", "fast",
        "faster", "veryfast", "superfast", "ultrafast"};
    /**
     * Ordered from 28 down to 18, so bar index 0 is the lowest-quality label and index 10 the
     * highest; the default 23 sits at index 5.
     */
    public final static int[] CRF_VALUES = new int[]{28, 27, 26, 25, 24, 23, 22, 21, 20, 19, 18};
    public int crf = 23;
    // default encoding preset
    public String preset = "superfast";

    public EncodePresetDialog(Context context, final Callable listener) {
        final View dialogView = LayoutInflater.from(context).inflate(R.layout.ff_encode_preset, null);
        final SeekBar preset_seekbar = dialogView.findViewById(R.id.ff_encode_preset_seekbar1),
                crf_seekbar = dialogView.findViewById(R.id.ff_encode_preset_seekbar2);
        // Bar ranges match the arrays: 0..8 for the nine presets and 0..10 for the eleven CRF
        // values, which keeps the listener's array lookups in bounds.
        preset_seekbar.setMax(PRESET_NAMES.length - 1);
        crf_seekbar.setMax(CRF_VALUES.length - 1);
        final TextView progressLabel1 = dialogView.findViewById(R.id.ff_encode_preset_seekbar_text1),
                progressLabel2 = dialogView.findViewById(R.id.ff_encode_preset_seekbar_text2);
        preset_seekbar.setOnSeekBarChangeListener(new PresetSeekListener(this, progressLabel1, 0));
        crf_seekbar.setOnSeekBarChangeListener(new PresetSeekListener(this, progressLabel2, 1));
        // if there is a preference value, set it
        final String prefPreset = AppHelper.prefStringRaw(context, "sp_ffmpeg_preset", null);
        if (prefPreset != null) {
            preset = prefPreset;
        }
        // A stored preset missing from the list leaves the bar at its start and the label unset,
        // while the field keeps the stored string.
        for (int i = 0; i < PRESET_NAMES.length; i++) {
            if (preset.equals(PRESET_NAMES[i])) {
                preset_seekbar.setProgress(i);
                if (i == 0) {
                    // if the progress is at position 0, the progress change listener will not get called
                    // so call it here
                    progressLabel1.setText(preset);
                }
                break;
            }
        }
        // -1 is the sentinel for no stored value; a stored value not in CRF_VALUES is handled like
        // an unmatched preset.
        final int prefCrf = AppHelper.prefIntRaw(context, "sp_ffmpeg_crf", -1);
        if (prefCrf != -1) {
            crf = prefCrf;
        }
        for (int i = 0; i < CRF_VALUES.length; i++) {
            if (crf == CRF_VALUES[i]) {
                crf_seekbar.setProgress(i);
                // Same reason as above; index 0 is CRF 28, shown as "below poor".
                if (i == 0) {
                    progressLabel2.setText(describeCrf(crf));
                }
                break;
            }
        }
        final AlertDialogBuilder builder = new AlertDialogBuilder(context).setView(dialogView);
        builder.setNegativeButton("Cancel", new DialogButtonListener(27));
        builder.setPositiveButton("Confirm", new O2_2(this, context));
        builder.setOnDismissListener(new androidx.fragment.app.k_2(4, listener));
        builder.create().show();
    }

    public static String describeCrf(int crf) {
        return switch (crf) {
            case 28 -> "below poor";
            case 27 -> "poor";
            case 26 -> "below average";
            case 25 -> "average";
            case 24 -> "below medium";
            case 23 -> "medium";
            case 22 -> "good";
            case 21 -> "above good";
            case 20 -> "very good";
            case 19 -> "super good";
            case 18 -> "ultra good";
            default -> "medium";
        };
    }
}
