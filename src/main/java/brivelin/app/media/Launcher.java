package brivelin.app.media;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import tasks.ActionRunnable;

public class Launcher extends base.HostActivity {
    public final long delayMs;
    public final ActionRunnable task;
    public Handler handler;
    public Launcher() {
        this.delayMs = 1500L;
        this.task = new ActionRunnable(13,this);
    }
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(2131558536);
        this.handler = new android.os.Handler(Looper.getMainLooper());
        ControlsHider.setup(this);
    }
    public final void onPause() {
        handler.removeCallbacks(task);
        super.onPause();
    }
    public final void onResume() {
        super.onResume();
        Handler handler = this.handler;
        ActionRunnable task = this.task;
        handler.removeCallbacks(task);
        handler.postDelayed(task, delayMs);
    }
}
