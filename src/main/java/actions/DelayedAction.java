package actions;

import brivelin.app.lee.dlqwert.ActionRunnable;
import brivelin.app.lee.dlqwert.ShowViewClickListener;

/**
 * A list position to act on once the list is ready, with the task that asked for it: kind 7
 * drops that row from the received-files list (on the UI thread); the plain form is a scroll
 * position for the folder picker (ActionTask 1).
 */
public final class DelayedAction implements Runnable {
    public final Object owner;
    public final int position;
    public final int kind;

    public DelayedAction(Object owner, int position) {
        this(owner, position, 0);
    }

    public DelayedAction(Object owner, int position, int kind) {
        this.owner = owner;
        this.position = position;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 7) {
            ShowViewClickListener listener = (ShowViewClickListener) ((ActionRunnable) owner).target;
            listener.adapter.items.remove(position);
            listener.adapter.notifyItemRemoved(position);
        }
    }
}
