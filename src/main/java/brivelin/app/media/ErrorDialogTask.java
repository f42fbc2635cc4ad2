/*
 * Callable that shows a simple titled alert with an OK button on the given activity.
 * QrScannerUtils hands it to the scanner module installer as the notice for install success or
 * failure.
 */
package brivelin.app.media;

import android.app.Activity;

import java.util.concurrent.Callable;

import app.dialog.listeners.DialogButtonListener;
import dialogs.AlertDialogBuilder;

public final class ErrorDialogTask implements Callable {
    public final Activity activity;
    public final String title;
    public final String message;

    public ErrorDialogTask(Activity activity, String title, String message) {
        this.activity = activity;
        this.title = title;
        this.message = message;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() {
        Activity activity = this.activity;
        // When the activity is gone, no dialog is built. call always returns null, so the Callable
        // result carries no information.
        if (!AppHelper.isActivityGone(activity)) {
            AlertDialogBuilder builder = new AlertDialogBuilder(activity).setTitle(this.title);
            builder.setMessage(this.message);
            builder.setPositiveButton("OK", new DialogButtonListener(20));
            builder.create().show();
        }
        return null;
    }
}
