package brivelin.app.media;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import brivelin.app.lee.browser.WvqwertActivityQw;

import org.json.JSONObject;

public final class ActionClickListener3 implements View.OnClickListener {
    public final Object context;
    public final Object target;
    public final int mode;
    public final AlertDialog dialog;

    /**
     * Mode 0 opens the promo URL from the powered-by dialog.
     */
    public ActionClickListener3(Context context, RemoteBtns$POWERED_BY_CLASS model, AlertDialog dialog) {
        this.mode = 0;
        this.context = context;
        this.target = model;
        this.dialog = dialog;
    }


    public ActionClickListener3(AlertDialog dialog, Object payload, Activity activity, int mode) {
        this.mode=mode;
        this.dialog = dialog;
        this.context = payload;
        this.target = activity;
    }


    /**
     * Mode 3 sends the pasted link to the page.
     */
    public ActionClickListener3(ViewUpdateTask host, EditText inputField, AlertDialog dialog) {
        this.mode=3;
        this.target =host;
        this.context =inputField;
        this.dialog = dialog;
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
                dialog.dismiss();
                A0.q_2 checker = (A0.q_2) context;
                MainActivity activity = (MainActivity) target;
                // Purchase flow opens only when the checker's flag a is set; otherwise an
                // unavailable notice is shown.
                if (checker.a) {
                    A0.q_2.c(activity, null, true, true, false);
                } else {
                    AppHelper.showSimpleDialog(activity, "Remove Ads", "Sorry, purchase option not available at the moment");
                }
            }break;

            case 2:{
                dialog.dismiss();
                JSONObject config = (JSONObject) context;
                Activity activity = (Activity) target;
                // sendToWebView does nothing unless the activity is the browser activity.
                DownloadFragment.sendToWebView(activity, config);
            }break;
            default: {
                String url = ((EditText) context).getText().toString().trim();
                ViewUpdateTask holder = (ViewUpdateTask) target;
                if(url.isEmpty()){
                    AppHelper.showAlertDialog((holder.host).activity, "Error", "Tap to paste the copied link first.");
                }else {
                    // The URL is encoded so quotes or backslashes cannot break out of the
                    // JavaScript string literal.
                    String encodedUrl = Uri.encode(url);
                    WvqwertActivityQw.runJavascript((holder.host).activity.browserView, "(function(){}(window.ph_fn_copied(\"" + encodedUrl + "\")))");
                    dialog.dismiss();
                }
            }break;
        }
    }
}
