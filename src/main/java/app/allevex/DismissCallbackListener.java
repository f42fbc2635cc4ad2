/*
 * Marks the MediaDialog as dismissed when its dialog closes, then runs the callback unless the
 * anchor view has a tag.
 */
package app.allevex;

import android.content.DialogInterface;
import android.view.View;

import java.util.concurrent.Callable;

public final class DismissCallbackListener implements DialogInterface.OnDismissListener {
    public final MediaDialog owner;
    public final View anchor;
    public final Callable callback;

    public DismissCallbackListener(MediaDialog owner, View anchor, Callable callback) {
        this.owner = owner;
        this.anchor = anchor;
        this.callback = callback;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        owner.dismissed = true;
        // Any tag set on the anchor view suppresses the callback, and a null callback is skipped.
        // Exceptions thrown by the callback are printed, not rethrown.
        if (this.anchor.getTag() == null && this.callback != null) {
            try {
                this.callback.call();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
