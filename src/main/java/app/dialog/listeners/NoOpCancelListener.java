/*
 * Cancel callback that does nothing; the folder picker registers it.
 */
package app.dialog.listeners;

import android.content.DialogInterface;

public final class NoOpCancelListener implements DialogInterface.OnCancelListener {
    public void onCancel(DialogInterface dialog) {
    }
}
