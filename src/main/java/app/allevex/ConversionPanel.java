/*
 * Binds the conversion progress layout and sets its starting state: the progress view shows, the
 * action button hides, and the help text renders as HTML. The root is either the given view or the
 * activity's full_frame view. The gradient appears only when no dialog hosts the panel and the
 * device is in portrait. hideRunnable runs right away and again one second later on the root's
 * queue. When an AdHolder instance exists, a banner is loaded into the overlay view, and a
 * NewExoAct host pads the root by its stored insets.
 */
package app.allevex;

import android.app.Activity;
import android.content.res.Configuration;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import app.dialog.listeners.ActionTask;
import actions.ViewClickListener;
import brivelin.app.media.ActionClickListener;
import brivelin.app.media.AdHolder;
import brivelin.app.media.NewExoAct;
import brivelin.app.media.R;
import brivelin.app.media.RewardListener;
import androidx.appcompat.app.AlertDialog;

public final class ConversionPanel {

    public View rootView;
    public RewardListener overlayHolder;

    public TextView titleView, helpView, percentView;
    public Button actionButton;
    public View progressView;
    public ActionTask hideRunnable = new ActionTask(23, this);
    public AlertDialog dialog;

    /**
     * Static and mutable: if it is set to null, every panel built afterward hides the help view
     * instead of rendering it.
     */
    public static String HELP_TEXT = "<b>IMPORTANT:</b><br/> App may get killed and savings failed if the app goes to background. In order to be able to keep converting in the background, you may be required to turn off the BATTERY OPTIMIZATION feature in the settings:<br/><br/><b>Settings ➤ Battery ➤ Battery Optimisation ➤ HD Video Downloader ➤ Don't Optimise</b>";

    public int retryCount = 10;

    public ConversionPanel(final Activity context, String title, View root, AlertDialog dialog2) {
        dialog = dialog2;
        // A null root falls back to the activity's full_frame view, which must exist or the calls
        // below throw on null.
        rootView = root != null ? root : context.findViewById(R.id.full_frame);
        rootView.setFitsSystemWindows(true);
        rootView.setVisibility(View.VISIBLE);
        final View seek_gradient = rootView.findViewById(R.id.full_download_gradient_root);
        int orientation = context.getResources().getConfiguration().orientation;
        if (dialog == null && orientation == Configuration.ORIENTATION_PORTRAIT) {
            seek_gradient.setVisibility(View.VISIBLE);
        } else {
            seek_gradient.setVisibility(View.GONE);
        }
        titleView = rootView.findViewById(R.id.full_download_title);
        helpView = rootView.findViewById(R.id.full_download_help);
        progressView = rootView.findViewById(R.id.full_download_progress);
        percentView = rootView.findViewById(R.id.full_download_percent);
        actionButton = rootView.findViewById(R.id.full_download_button);
        final Button cancelButton = rootView.findViewById(R.id.full_download_cancel_button);

        cancelButton.setOnClickListener(new ActionClickListener(context, 1));
        actionButton.setOnClickListener(new ViewClickListener(8, this, context));
        titleView.setText(title);
        if (HELP_TEXT != null) {
            helpView.setText(Html.fromHtml(HELP_TEXT, Html.FROM_HTML_MODE_COMPACT));
        } else {
            helpView.setVisibility(View.GONE);
        }
        progressView.setVisibility(View.VISIBLE);
        actionButton.setVisibility(View.GONE);
        // The task runs once synchronously so its effect applies at once; the post below repeats
        // it a single time.
        hideRunnable.run();
        rootView.postDelayed(hideRunnable, 1000); // run the associated runnable after 1000 millis

        // Ads are optional: with no AdHolder instance, overlayHolder stays null.
        AdHolder h = AdHolder.instance;
        if (h != null) {
            h.attach(context);
            overlayHolder = new RewardListener(rootView.findViewById(R.id.ad_native_view_overlay), "rect");
            AdHolder.instance.loadBanner(context, overlayHolder);
        }
        if (context instanceof NewExoAct) {
            View view = rootView;
            view.setPadding(((NewExoAct) context).insets.left, ((NewExoAct) context).insets.top, ((NewExoAct) context).insets.right, ((NewExoAct) context).insets.bottom);
        }
    }
}
