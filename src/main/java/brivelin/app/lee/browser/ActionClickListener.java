/*
 * Dispatches a click to one of five small UI actions chosen by the integer action, and casts
 * target to the type that action expects. The actions are: restart the app from a dialog, dismiss
 * a dialog, close the bookmark fragment, clear a text field, or hide a view. A caller that pairs
 * an action code with the wrong target type gets a ClassCastException on click.
 */
package brivelin.app.lee.browser;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import brivelin.app.media.AppUtils;
import brivelin.app.media.DialogShowListener;

import app.task.ActivityHolder;

import androidx.appcompat.app.AlertDialog;

import java.util.concurrent.ThreadPoolExecutor;

public final class ActionClickListener implements View.OnClickListener {
    public final int action;
    public final Object target;

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0: {
                // The button is disabled first so a second tap cannot queue another restart while
                // the first is running.
                view.setEnabled(false);
                final DialogShowListener dsl = (DialogShowListener) target;
                dsl.progress.setVisibility(View.VISIBLE);
                ((TextView) dsl.view).setText("Restarting app...");
                // The process id is read on the UI thread and passed to the ActivityHolder task
                // together with the activity and the tapped view.
                final int pid = android.os.Process.myPid();
                final WvqwertActivityQw wvqwertActivityQw = (WvqwertActivityQw) dsl.context;
                // The cache is cleared before the restart task is queued. showWelcomeHint is
                // passed as WebView.clearCache's includeDiskFiles flag.
                wvqwertActivityQw.browserView.clearCache(wvqwertActivityQw.showWelcomeHint);
                ((ThreadPoolExecutor) AppUtils.getPrimaryExecutor()).execute(new ActivityHolder(wvqwertActivityQw, view, pid, 10));
                return;
            }
            case 1: {
                ((AlertDialog) target).dismiss();
                return;
            }
            case 2: {
                BookmarkFragment bookmarkFragment = (BookmarkFragment) target;
                WvqwertActivityQw wvqwertActivityQw = bookmarkFragment.activity;
                // If the fragment no longer holds an activity, the click does nothing.
                if (wvqwertActivityQw != null) {
                    wvqwertActivityQw.fragment_back(bookmarkFragment.bookmarkButton);
                }
                return;
            }
            case 3: {
                ((EditText) target).setText("");
                return;
            }
            // Any action other than 0 to 3 hides the target view. BackgroundTask uses action 4
            // this way to hide the tabs banner.
            default: {
                ((View) target).setVisibility(View.GONE);
                return;
            }
        }
    }

    public ActionClickListener(int action, Object target) {
        this.action = action;
        this.target = target;
    }
}
