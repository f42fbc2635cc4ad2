/*
 * Static helpers that build simple dialogs from the dialog_generic_textview layout by filling its
 * title and message views. One asks the user to confirm a delete and passes the item index, menu
 * item and adapter on to a DeleteConfirmListener attached to Confirm. The other shows a
 * caller-given title and message with only an Ok button.
 */
package brivelin.app.lee.dlqwert;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import brivelin.app.media.R;
import app.dialog.listeners.DialogButtonListener;
import dialogs.AlertDialogBuilder;
import compat.HostActivity;

public abstract class DialogHelper extends HostActivity {

    /**
     * The adapter's activity serves as the context for both inflation and the dialog. The index
     * and menu item are not used here; they are only forwarded to the Confirm listener.
     */
    public static void showDeleteConfirm(int i, MenuItem menuItem, DownloadAdapter downloadAdapter) {
        View view = LayoutInflater.from(downloadAdapter.activity).inflate(R.layout.dialog_generic_textview, null);
        TextView textView = (TextView) view.findViewById(R.id.dialog_title);
        TextView textView2 = (TextView) view.findViewById(R.id.dialog_message);
        textView.setText("Delete");
        textView2.setText("Are you sure you want to delete selected item/s?");
        AlertDialogBuilder builder = new AlertDialogBuilder(downloadAdapter.activity).setView(view);
        builder.setPositiveButton("Confirm", new DeleteConfirmListener(i, menuItem, downloadAdapter));
        builder.setNegativeButton("Cancel", new DialogButtonListener(26));
        builder.create().show();
    }

    /**
     * Works with any Context that can inflate layouts; the title and message appear exactly as
     * passed.
     */
    public static void showMessage(Context context, String str, String str2) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_generic_textview, null);
        TextView textView = (TextView) view.findViewById(R.id.dialog_title);
        TextView textView2 = (TextView) view.findViewById(R.id.dialog_message);
        textView.setText(str);
        textView2.setText(str2);
        AlertDialogBuilder builder = new AlertDialogBuilder(context).setView(view);
        builder.setPositiveButton("Ok", new DialogButtonListener(25));
        builder.create().show();
    }
}
