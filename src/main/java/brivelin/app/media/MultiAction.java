/*
 * Shared click handler whose mode decides what its untyped fields hold. Mode 0 saves a checkbox
 * choice to preferences and may load a URL in the browser activity; mode 1 starts a consent flow
 * for MainActivity; mode 2, set by the spinner constructor, acts as the dialog-style dropdown for
 * a CompatSpinner. In mode 2, setAdapter and setPromptText fill payload and label, show builds a
 * single-choice dialog kept in view, and a click selects the item and dismisses that dialog.
 */
package brivelin.app.media;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListAdapter;

import com.google.android.gms.internal.consent_sdk.zza;

import appdialog.AlertDialog2;
import appdialog.AlertDialogBuilder;
import appdialog.DialogParams;

import consent.ConsentCallback;
import consent.ConsentListener;

import ads.ConsentManager;

import brivelin.app.lee.browser.WvqwertActivityQw;

import org.json.JSONObject;

import spinner.CompatSpinner;
import spinner.DropdownPopup;
import spinner.SpinnerItemAdapter;

public final class MultiAction implements DialogInterface.OnClickListener, DropdownPopup {
    public final int mode;
    /**
     * view is cast to AlertDialog2, CheckBox or MainActivity depending on mode, so each mode must
     * be paired with the matching object type.
     */
    public KeyEvent.Callback view;
    public Object payload;
    public Object label;
    public final Object target;

    public MultiAction(KeyEvent.Callback callback, Object payload, Object label, Object target, int md) {
        mode = md;
        view = callback;
        this.payload = payload;
        this.label = label;
        this.target = target;
    }

    /**
     * Only target is set here; view, payload and label stay null until show, setAdapter and
     * setPromptText fill them.
     */
    public MultiAction(CompatSpinner spinner) {
        mode = 2;
        target = spinner;
    }

    /**
     * A dialog has no anchor offsets, so both offsets read as zero and the offset setters below
     * only log.
     */
    @Override
    public int getVerticalOffset() {
        return 0;
    }

    @Override
    public Drawable getBackground() {
        return null;
    }

    @Override
    public int getHorizontalOffset() {
        return 0;
    }

    @Override
    public boolean isShowing() {
        // Before show runs, or after dismiss, view is null and the popup reports that it is not
        // showing.
        AlertDialog2 dialog = (AlertDialog2) view;
        return dialog != null ? dialog.isShowing() : false;
    }

    @Override
    public void setVerticalOffset(int verticalOffset) {
        Log.e("AppCompatSpinner", "Cannot set vertical offset for MODE_DIALOG, ignoring");
    }

    @Override
    public void setHorizontalOffset(int horizontalOffset) {
        Log.e("AppCompatSpinner", "Cannot set horizontal offset for MODE_DIALOG, ignoring");
    }

    @Override
    public void setHorizontalOriginalOffset(int horizontalOriginalOffset) {
        Log.e("AppCompatSpinner", "Cannot set horizontal (original) offset for MODE_DIALOG, ignoring");
    }

    @Override
    public void setBackgroundDrawable(Drawable bg) {
        Log.e("AppCompatSpinner", "Cannot set popup background for MODE_DIALOG, ignoring");
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // The cast rejects an adapter that is not a SpinnerItemAdapter with a ClassCastException.
        payload = (SpinnerItemAdapter) adapter;
    }

    @Override
    public CharSequence getHintText() {
        return (CharSequence) label;
    }

    @Override
    public void setPromptText(CharSequence prompt) {
        label = prompt;
    }

    @Override
    public void dismiss() {
        AlertDialog2 dialog = (AlertDialog2) view;
        if (dialog != null) {
            dialog.dismiss();
            view = null;
        }
    }

    @Override
    public void show(int textDirection, int textAlignment) {

        // Without an adapter there is nothing to list, so no dialog is built.
        if (payload == null) {
            return;
        }

        AlertDialogBuilder builder = new AlertDialogBuilder(((CompatSpinner) target).getPopupContext());

        CharSequence prompt = (CharSequence) label;
        if (prompt != null) {
            builder.setTitle(prompt);
        }

        DialogParams p = builder.params;
        SpinnerItemAdapter adapt = (SpinnerItemAdapter) payload;
        CompatSpinner spn = (CompatSpinner) target;
        // The spinner's current position becomes the checked row, so the dialog opens on the
        // selected item.
        int checkedItem = spn.getSelectedItemPosition();
        p.adapter = adapt;
        // This object is the row click listener, so a tap ends in onClick under mode 2.
        p.onClickListener = MultiAction.this;
        p.checkedItem = checkedItem;
        p.isSingleChoice = true;
        AlertDialog2 dialog = builder.create();
        view = dialog;
        AlertDialog2 alertDialog = (AlertDialog2) view;
        View listView = alertDialog.controller.listView;
        // Text direction and alignment come from the caller so the list matches the spinner's
        // layout.
        listView.setTextDirection(textDirection);
        listView.setTextAlignment(textAlignment);
        ((AlertDialog2) view).show();
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        switch (mode) {
            case 0:
                dialogInterface.dismiss();
                CheckBox cb = (CheckBox) view;
                // The preference under the key held in label is written only while the checkbox is
                // visible: 1 when checked, -918383 otherwise.
                if (cb.getVisibility() == View.VISIBLE) {
                    if (cb.isChecked()) {
                        AppHelper.prefInt((Context) payload, (String) label, 1);
                    } else {
                        AppHelper.prefInt((Context) payload, (String) label, -918383);
                    }
                }
                Context context = (Context) payload;
                String url = (String) target;
                // The URL loads only when the context is the browser activity and the target is
                // non-null.
                if (url != null && context instanceof WvqwertActivityQw) {
                    ((WvqwertActivityQw) context).browserView.loadUrl(url);
                }
                break;
            case 1:
                dialogInterface.dismiss();
                AdConfigTask adConfig = (AdConfigTask) label;
                MainActivity ma = (MainActivity) view;
                ConsentManager del = (ConsentManager) payload;
                // The callback takes the activity, manager, task and JSON; the listener takes 7
                // and the same objects. Both are passed to the object reached from zza.a(ma).c().
                ConsentCallback cc = new ConsentCallback(ma, del, adConfig, (JSONObject) target);
                ConsentListener cl = new ConsentListener(7, del, ma, adConfig);
                zza.a(ma).c().a(cc, cl);
                break;
            default:
                CompatSpinner sp = (CompatSpinner) target;
                sp.setSelection(which);
                // setSelection runs in every case, but performItemClick only when an item click
                // listener is set; the dialog is dismissed afterwards.
                if (sp.getOnItemClickListener() != null) {
                    sp.performItemClick(null, which, ((SpinnerItemAdapter) payload).getItemId(which));
                }
                MultiAction.this.dismiss();
                break;
        }
    }
}
