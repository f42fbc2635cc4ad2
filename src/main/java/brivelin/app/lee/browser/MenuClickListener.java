/*
 * Handles menu and dialog clicks, chosen by action. Action 0 opens a mail composer with a subject
 * naming the app, and action 1 opens the app's store page and records when that happened. Any
 * other value hides a menu view and clears the browser cache. target holds either the host
 * activity or a view, which share the KeyEvent.Callback type. owner holds either the dialog or a
 * BackgroundTask, matching the two constructors.
 */
package brivelin.app.lee.browser;

import android.content.Intent;
import android.net.Uri;
import android.os.Process;
import android.view.KeyEvent;
import android.view.View;

import brivelin.app.media.ActionTask;
import brivelin.app.media.AppUtils;
import brivelin.app.media.R;

import app.task.ActivityHolder;

import androidx.appcompat.app.AlertDialog;

import compat.HostActivity;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.ThreadPoolExecutor;

public final class MenuClickListener implements View.OnClickListener {
    public final int action;
    public final Object owner;
    public final KeyEvent.Callback target;

    public MenuClickListener(HostActivity mHostActivity, AlertDialog dialog, int action) {
        this.action = action;
        this.target = mHostActivity;
        this.owner = dialog;
    }

    /**
     * Always selects the default branch, and owner is a BackgroundTask whose payload chain leads
     * to the activity.
     */
    public MenuClickListener(BackgroundTask bgTask, View menuView) {
        this.action = 2;
        this.owner = bgTask;
        this.target = menuView;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                HostActivity mHostActivity = (HostActivity) this.target;
                try {
                    String app_name = mHostActivity.getResources().getString(R.string.app_name);
                    // If no activity can take the mailto intent, the exception is swallowed and
                    // the dialog is still dismissed.
                    Intent intent = new Intent(Intent.ACTION_SENDTO);
                    intent.setData(Uri.parse("mailto:contact@company.example?subject=" + Uri.encode("Improvements for [" + app_name + "]")));
                    mHostActivity.startActivity(intent);
                } catch (Exception e2) {
                }
                ((AlertDialog) this.owner).dismiss();
                return;
            case 1:
                HostActivity mHostActivity2 = (HostActivity) this.target;
                TabWebViewClient.openUrl(mHostActivity2, "https://play.google.com/store/apps/details?id=brivelin.app.lee");
                ((AlertDialog) this.owner).dismiss();
                // The current time in milliseconds is stored as a string under sp_rated after the
                // dialog closes.
                AppUtils.prefString(mHostActivity2, "sp_rated", String.valueOf(System.currentTimeMillis()));
                return;
            default:
                View menuView = (View) this.target;
                menuView.setVisibility(View.GONE);
                // BackgroundTask.payload is an ActionTask whose own payload is the activity.
                WvqwertActivityQw wvqwActivity = (WvqwertActivityQw) ((ActionTask) ((BackgroundTask) this.owner).payload).payload;
                int myPid = Process.myPid();
                // Clears the browser view's cache, passing showWelcomeHint as the flag, before
                // ActivityHolder is queued with the process id.
                wvqwActivity.browserView.clearCache(wvqwActivity.showWelcomeHint);
                ExecutorService executor = AppUtils.getPrimaryExecutor();
                Runnable lazyTask = new ActivityHolder(wvqwActivity, menuView, myPid, 10);
                ((ThreadPoolExecutor) executor).execute(lazyTask);
                return;
        }
    }
}
