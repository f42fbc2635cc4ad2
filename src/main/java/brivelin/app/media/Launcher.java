/*
 * Activity that shows a fixed layout and runs one ActionTask on the main thread 1.5 seconds after
 * each resume, unless the activity is paused before then.
 */
package brivelin.app.media;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import app.dialog.listeners.ActionTask;

public class Launcher extends compat.HostActivity {
    public final long delayMs;
    public final ActionTask task;
    public Handler handler;
    public Launcher() {
        this.delayMs = 1500L;
        this.task = new ActionTask(13,this);
    }
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(2131558536);
        // onCreate runs before onResume and onPause, so the handler is set by the time they use
        // it.
        this.handler = new android.os.Handler(Looper.getMainLooper());
        ControlsTouchListener.setImmersive(this);
    }
    public final void onPause() {
        // Removing the callback on pause means the task runs only after 1,500 ms in a row of
        // resumed state.
        handler.removeCallbacks(task);
        super.onPause();
    }
    public final void onResume() {
        super.onResume();
        Handler handler = this.handler;
        ActionTask task = this.task;
        // Removing before posting keeps a single pending copy if onResume runs twice.
        handler.removeCallbacks(task);
        handler.postDelayed(task, delayMs);
    }
}
