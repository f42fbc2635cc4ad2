/*
 * Dismiss listener that ignores every dismissal; its callback body is empty.
 */
package brivelin.app.media;

import android.content.DialogInterface;

public final class NoopDismissListener implements DialogInterface.OnDismissListener {
    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
    }
}
