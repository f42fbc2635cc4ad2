/*
 * Reruns a MainActivity task after any layout change of the observed view by posting it to the
 * activity's container layout.
 */
package brivelin.app.media;

import android.view.View;

public final class LayoutChangeListener implements View.OnLayoutChangeListener {
    public final MainActivity activity;
    public final TaskRunnable task;

    public LayoutChangeListener(MainActivity activity, TaskRunnable task) {
        this.activity = activity;
        this.task = task;
    }

    @Override // android.view.View.OnLayoutChangeListener
    public final void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        MainActivity mainActivity = this.activity;
        // Removing before posting leaves at most one pending copy, so a burst of layout changes
        // runs the task once.
        mainActivity.containerLayout.removeCallbacks(this.task);
        mainActivity.containerLayout.post(this.task);
    }
}
