/*
 * Handles the buttons of several pop-ups in one class: each constructor stores different types in
 * context and target, and onClick(View) casts them back according to mode. Mode 0 opens a
 * powered-by promotion URL, 1 starts the billing flow or reports it unavailable, 2 passes a JSON
 * config to the browser page, and any other mode reads a pasted link and hands it to the page's
 * ph_fn_copied function. The DialogInterface callback serves the media pop-up's OK button
 * described on its constructor.
 */
package brivelin.app.media;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.net.Uri;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import app.media.PurchaseHandler;
import brivelin.app.lee.browser.WvqwertActivityQw;

import org.json.JSONObject;

public final class ActionClickListener3 implements View.OnClickListener, DialogInterface.OnClickListener {
    /**
     * Holds a Context, PurchaseHandler, JSONObject or EditText, depending on the constructor; the
     * branch chosen by mode must match that type, or the cast throws.
     */
    public final Object context;
    /**
     * Holds the powered-by model, the activity, the ViewUpdateTask or the URL string, depending on
     * the constructor.
     */
    public final Object target;
    /**
     * The first constructor sets 0 and the EditText constructor sets 3; a view click with any
     * value other than 0, 1 or 2 takes the paste branch.
     */
    public final int mode;
    public final AlertDialog dialog;
    public final View checkBox;
    public final String prefKey;

    public ActionClickListener3(Context context, RemoteBtns$POWERED_BY_CLASS model, AlertDialog dialog) {
        this.mode = 0;
        this.context = context;
        this.target = model;
        this.dialog = dialog;
        this.checkBox = null;
        this.prefKey = null;
    }


    /**
     * The caller picks mode 1 (payload is a PurchaseHandler and activity a MainActivity) or mode 2
     * (payload is a JSONObject).
     */
    public ActionClickListener3(AlertDialog dialog, Object payload, Activity activity, int mode) {
        this.mode=mode;
        this.dialog = dialog;
        this.context = payload;
        this.target = activity;
        this.checkBox = null;
        this.prefKey = null;
    }


    public ActionClickListener3(ViewUpdateTask host, EditText inputField, AlertDialog dialog) {
        this.mode=3;
        this.target =host;
        this.context =inputField;
        this.dialog = dialog;
        this.checkBox = null;
        this.prefKey = null;
    }

    /**
     * Mode 4 is the OK button of the media pop-up (AppHelper.showMediaDialog): a checked box
     * stores the pop-up's pref key, then the pop-up's URL, if any, opens.
     */
    public ActionClickListener3(View checkBox, Context context, String prefKey, String url, int mode) {
        this.mode = mode;
        this.context = context;
        this.target = url;
        this.dialog = null;
        this.checkBox = checkBox;
        this.prefKey = prefKey;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        Context context = (Context) this.context;
        // This callback reads checkBox, which only the mode-4 constructor sets.
        if (((CheckBox) checkBox).isChecked()) {
            // Stores 1 only when the box is checked; an unchecked box leaves any stored value as
            // it was.
            AppHelper.prefInt(context, prefKey, 1);
        }
        // With a null url, only the pref step runs.
        if (target != null) {
            AppHelper.openUrl(context, (String) target);
        }
    }

    @Override
    public final void onClick(View view) {

        switch (mode){
            case 0:{
                RemoteBtns$POWERED_BY_CLASS poweredByClass = (RemoteBtns$POWERED_BY_CLASS) target;
                String promoUrl = poweredByClass.url;
                AppHelper.openUrl((Context) context, promoUrl);
                dialog.dismiss();
            }break;


            case 1:{
                // The dialog closes before either outcome, including when purchase is not allowed.
                dialog.dismiss();
                PurchaseHandler checker = (PurchaseHandler) context;
                MainActivity activity = (MainActivity) target;
                if (checker.purchaseAllowed) {
                    PurchaseHandler.connectBillingClient(activity, null, true, true, false);
                } else {
                    AppHelper.showSimpleDialog(activity, "Remove Ads", "Sorry, purchase option not available at the moment");
                }
            }break;

            case 2:{
                dialog.dismiss();
                JSONObject config = (JSONObject) context;
                Activity activity = (Activity) target;
                // sendToWebView returns without effect for other activity types, but the dialog is
                // already gone by then.
                DownloadFragment.sendToWebView(activity, config);
            }break;
            default: {
                String url = ((EditText) context).getText().toString().trim();
                ViewUpdateTask holder = (ViewUpdateTask) target;
                // An empty or whitespace-only field shows an error and leaves the dialog open.
                if(url.isEmpty()){
                    AppHelper.showAlertDialog((holder.host).activity, "Error", "Tap to paste the copied link first.");
                }else {
                    // Uri.encode percent-escapes quotes and backslashes, so the link cannot end
                    // the JavaScript string literal early; for example, a"b becomes a%22b.
                    String encodedUrl = Uri.encode(url);
                    WvqwertActivityQw.runJavascript((holder.host).activity.browserView, "(function(){}(window.ph_fn_copied(\"" + encodedUrl + "\")))");
                    dialog.dismiss();
                }
            }break;
        }
    }
}
