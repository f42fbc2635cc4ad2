package com.google.android.gms.internal.ads;

import android.content.Context;
import android.content.DialogInterface;

import app.allevex.EncodePresetDialog;
import brivelin.app.media.AppHelper;

/**
 * Confirm button of the encode preset dialog: saves the chosen x264 preset and CRF, which the
 * conversions read back from the same preferences.
 */
public final class O2_2 implements DialogInterface.OnClickListener {
    public final EncodePresetDialog presetDialog;
    public final Context context;

    public O2_2(EncodePresetDialog presetDialog, Context context) {
        this.presetDialog = presetDialog;
        this.context = context;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        AppHelper.prefStringRaw(this.context, "sp_ffmpeg_preset", this.presetDialog.preset);
        AppHelper.prefIntRaw(this.context, "sp_ffmpeg_crf", this.presetDialog.crf);
    }
}
