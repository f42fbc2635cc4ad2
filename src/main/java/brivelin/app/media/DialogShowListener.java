/*
 * Replaces the click listener of the dialog's `getButton(-1)` button once the dialog is shown,
 * because an AlertDialog creates its buttons only when shown. Each constructor fixes `mode`
 * according to the views it receives, and `onShow` uses that mode to choose the listener class.
 * The listener gets this object and can read the dialog, context and views stored here.
 */
package brivelin.app.media;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import brivelin.app.lee.browser.ActionClickListener;
import brivelin.app.lee.browser.WvqwertActivityQw;

public final class DialogShowListener
        implements DialogInterface.OnShowListener {
    public final int mode;
    public final AlertDialog dialog;
    public final Context context;
    /**
     * Holds a ProgressBar in mode 1 and a SeekBar in mode 0; both fit because SeekBar extends
     * ProgressBar.
     */
    public final ProgressBar progress;
    /**
     * Holds a TextView in mode 1 and a second SeekBar in mode 0.
     */
    public final View view;

    public DialogShowListener(AlertDialog dialog, ProgressBar progress, TextView view, WvqwertActivityQw context) {
        this.mode = 1;
        this.dialog = dialog;
        this.context = context;
        this.progress = progress;
        this.view = view;
    }

    public DialogShowListener(AlertDialog dialog, SeekBar progress, Context context, SeekBar view) {
        this.mode = 0;
        this.dialog = dialog;
        this.progress = progress;
        this.context = context;
        this.view = view;
    }

    @Override
    public final void onShow(DialogInterface dialog) {
        switch (this.mode) {
            case 0: {
                // The dialog passed to `onShow` is handed on as well, next to this listener.
                this.dialog.getButton(-1).setOnClickListener(new MultiClickListener(3, this, dialog));
                break;
            }
            default: {
                this.dialog.getButton(-1).setOnClickListener(new ActionClickListener(0, this));
            }
        }
    }
}
