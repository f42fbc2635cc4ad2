package progress;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import app.dialog.listeners.DialogShowListener4;
import brivelin.app.media.R;
import transfer.TransferResult;

import java.util.Collections;
import java.util.Set;

/**
 * The progress dialog of a copy, move or delete run: a label, a bar and a Cancel button that
 * flags the run as cancelled. It is shown when made (on the UI thread).
 */
public final class ProgressReporter {
    public final Activity activity;
    public final String action;
    public final TransferResult result;
    public Object dialog;
    public TextView label;
    public ProgressBar progress;

    public ProgressReporter(Activity activity, Object title, String action, TransferResult result) {
        this.activity = activity;
        this.action = action;
        this.result = result;
        if (activity == null) {
            return;
        }
        View view = LayoutInflater.from(activity).inflate(R.layout.transfer_progress_dialog, null);
        label = view.findViewById(R.id.progress_label);
        progress = view.findViewById(R.id.progress_bar);
        label.setText(verb() + "...");
        AlertDialog alertDialog = new AlertDialog.Builder(activity)
                .setTitle(title != null ? title.toString() : verb())
                .setView(view)
                .setCancelable(false)
                .setNegativeButton("Cancel", null)
                .create();
        alertDialog.setOnShowListener(new DialogShowListener4(this, result));
        dialog = alertDialog;
        alertDialog.show();
    }

    /** "Copying", "Moving" or "Deleting", from the action name. */
    public String verb() {
        String name = action != null ? action.toLowerCase() : "";
        if (name.contains("delete")) {
            return "Deleting";
        }
        if (name.contains("move")) {
            return "Moving";
        }
        return "Copying";
    }

    /** Component lookup of the registrar: this container holds no components. */
    public Set getAll(Object dependency) {
        return Collections.emptySet();
    }
}
