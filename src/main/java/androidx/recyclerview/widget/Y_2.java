package androidx.recyclerview.widget;

import app.dialog.listeners.ScrollFlingListener;

/**
 * The app's adapter data observer: kind 1 makes the fast-scroll thumb measure its track again
 * when the list's content changes.
 */
public final class Y_2 extends RecyclerView.AdapterDataObserver {
    public final int kind;
    public final Object target;

    public Y_2(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onChanged() {
        ((ScrollFlingListener) target).scroller.lastItemCount = -1;
    }

    @Override
    public void onItemRangeInserted(int positionStart, int itemCount) {
        onChanged();
    }

    @Override
    public void onItemRangeRemoved(int positionStart, int itemCount) {
        onChanged();
    }
}
