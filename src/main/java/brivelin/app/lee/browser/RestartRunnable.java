package brivelin.app.lee.browser;

import android.content.Intent;

import tasks.ActivityHolder;

public final class RestartRunnable implements Runnable {
    public final int action;
    public final ActivityHolder holder;

    @Override
    public final void run() {
        // Action 0 ends the process, and any other action relaunches the app in a fresh task.
        switch (action) {
            case 0: {
                ActivityHolder holder = this.holder;
                // With a pending load the whole VM exits; otherwise the process with the stored
                // pid is killed.
                if (((WvqwertActivityQw) holder.target).hasPendingLoad) {
                    Runtime.getRuntime().exit(0);
                } else {
                    android.os.Process.killProcess(holder.pid);
                }
                return;
            }
            default: {
                ActivityHolder holder = this.holder;
                Intent restart = ((WvqwertActivityQw) holder.target)
                        .getPackageManager()
                        .getLaunchIntentForPackage(((WvqwertActivityQw) holder.target).getPackageName());
                // CLEAR_TASK with NEW_TASK removes the old activity stack before the launch
                // activity starts.
                restart.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                ((WvqwertActivityQw) holder.target).startActivity(restart);
                return;
            }
        }
    }

    public RestartRunnable(ActivityHolder holder, int action) {
        this.action = action;
        this.holder = holder;
    }
}
