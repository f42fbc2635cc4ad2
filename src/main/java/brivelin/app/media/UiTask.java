/*
 * Performs one of several UI actions for a JavaScript bridge, chosen by an integer code. The
 * actions are calling fragment_back, showing or dismissing a loading dialog, injecting a startup
 * script, stopping the secondary web view, showing a restart prompt, and hiding the swipe
 * container. Cases 1 and 2 share the bridge's helper field, which holds at most one loading dialog
 * at a time.
 */
package brivelin.app.media;

import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import dialogs.AlertDialogBuilder;
import brivelin.app.lee.browser.DialogClickListener;
import brivelin.app.lee.browser.WvqwertActivityQw;
import swipe.SwipeHelper;

public final class UiTask implements Runnable {
    public final int action;
    public final JsBridge bridge;

    public UiTask(JsBridge javaScriptInterfaceQw, int action) {
        this.action = action;
        this.bridge = javaScriptInterfaceQw;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.action) {
            case 0:
                this.bridge.activity.fragment_back(null);
                return;
            case 1:
                JsBridge jsBridge = this.bridge;
                // An existing dialog is dismissed first, so repeated show requests never leave two
                // loading dialogs on screen.
                AlertDialog alertDialog = jsBridge.helper;
                if (alertDialog != null) {
                    alertDialog.dismiss();
                }
                jsBridge.helper = AppUtils.createLoadingDialog(jsBridge.activity);
                jsBridge.helper.show();
                return;
            case 2:
                JsBridge jsBridge2 = this.bridge;
                // Clearing helper after dismissing lets the next show start fresh. When no dialog
                // is held this does nothing.
                AlertDialog alertDialog2 = jsBridge2.helper;
                if (alertDialog2 != null) {
                    alertDialog2.dismiss();
                    jsBridge2.helper = null;
                    return;
                }
                return;
            case 3:
                String script = AppUtils.jsInit;
                // jsInit may still be null, and the script is injected into the main browser view
                // only once it is set.
                if (script != null) {
                    WvqwertActivityQw.runJavascript(this.bridge.activity.browserView, script);
                    return;
                }
                return;
            case 4:
                this.bridge.activity.secondaryWebView.stopLoading();
                return;
            case 5:
                WvqwertActivityQw activity = this.bridge.activity;
                View dialogView = activity.getLayoutInflater().inflate(2131558609, null);
                TextView titleView = (TextView) dialogView.findViewById(2131362797);
                TextView msgView = (TextView) dialogView.findViewById(2131362795);
                ProgressBar progressBar = (ProgressBar) dialogView.findViewById(2131362796);
                // 8 is View.GONE, so the progress bar starts hidden. DialogShowListener receives
                // it along with the message view.
                progressBar.setVisibility(8);
                titleView.setText(activity.restartHintTitle);
                msgView.setText(activity.restartHintText);
                AlertDialogBuilder dialogBuilder = new AlertDialogBuilder(activity).setView(dialogView);
                // Back presses and outside touches don't close it. The positive button is created
                // with a null listener.
                dialogBuilder.setCancelable(false);
                dialogBuilder.setNegativeButton("Cancel", new DialogClickListener(1));
                dialogBuilder.setPositiveButton("Restart App", null);
                AlertDialog alertDialog3 = dialogBuilder.create();
                alertDialog3.setOnShowListener(new DialogShowListener(alertDialog3, progressBar, msgView, activity));
                alertDialog3.show();
                return;
            default:
                SwipeHelper swipeHelper = this.bridge.activity.swipeHelper;
                if (swipeHelper != null) {
                    ((View) swipeHelper.container).setVisibility(8);
                    WebView browserView = (WebView) swipeHelper.webView;
                    ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) browserView.getLayoutParams();
                    params.topMargin = swipeHelper.topMargin;
                    browserView.setLayoutParams(params);
                    return;
                }
                return;
        }
    }
}
