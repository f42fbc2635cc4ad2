/*
 * Ends or restarts the app for the browser activity held in an ActivityHolder. Action 0 ends the
 * process; any other action relaunches the app's launch activity in a fresh task.
 */
package brivelin.app.lee.browser;

import android.content.Intent;

import app.task.ActivityHolder;

public final class RestartRunnable implements Runnable {
    public final int action;
    public final ActivityHolder holder;

    @Override
    public final void run() {
        switch (action) {
            case 0: {
                ActivityHolder holder = this.holder;
                // With a pending load the whole VM exits with status 0. Otherwise the process
                // whose id is holder.value is killed.
                if (((WvqwertActivityQw) holder.argument).hasPendingLoad) {
                    Runtime.getRuntime().exit(0);
                } else {
                    android.os.Process.killProcess(holder.value);
                }
                return;
            }
            default: {
                ActivityHolder holder = this.holder;
                Intent restart = ((WvqwertActivityQw) holder.argument)
                        .getPackageManager()
                        .getLaunchIntentForPackage(((WvqwertActivityQw) holder.argument).getPackageName());
                // NEW_TASK together with CLEAR_TASK drops the existing activity stack, so the app
                // starts from its launch activity alone.
                restart.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                ((WvqwertActivityQw) holder.argument).startActivity(restart);
                return;
            }
        }
    }

    public RestartRunnable(ActivityHolder holder, int action) {
        this.action = action;
        this.holder = holder;
    }
}
