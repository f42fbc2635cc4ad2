/*
 * Holds one settings row and handles its click. The click takes the row's bound position, fetches
 * that row's setting item from the adapter, and runs the action for the item's head code: a speed
 * dialog, a save folder picker, a checkbox dialog for spMediaAuto, a licence screen, a privacy
 * page or a cleanup dialog. The adapter field is filled in by the adapter when it creates the
 * holder. It supplies both the option array and the host activity.
 */
package brivelin.app.media;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;
import app.dialog.listeners.DialogButtonListener;
import dialogs.AlertDialogBuilder;
import brivelin.app.lee.dlqwert.DownloadManager;
import brivelin.app.lee.fileqwert.FileqwertFolderActivityQw;

public final class OptionViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    public OptionsAdapter adapter;
    public ImageView icon;
    public TextView subtitleView;
    public TextView titleView;

    public OptionViewHolder(View view) {
        super(view);
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View v) {
        // NO_POSITION (-1) is returned while the row is being removed or rebound, so the range
        // checks ignore such clicks instead of indexing out of bounds.
        int which = getBindingAdapterPosition();
        if (which >= 0) {
            OptionsAdapter optionsAdapter = this.adapter;
            if (which < optionsAdapter.options.length) {
                InstafbAppSettingsActivityQw activity = optionsAdapter.activity;
                // The branch is chosen by the item's head code, not by the row position.
                switch (optionsAdapter.options[which].head) {
                    case 1:
                        AppUtils.showSpeedSettingsDialog(activity);
                        return;
                    case 2:
                        // The folder can be changed only when findActiveDownloadId reports -1,
                        // meaning no download is found running. Otherwise a message explains why.
                        if (DownloadManager.findActiveDownloadId() != -1) {
                            AppUtils.showSimpleDialog(activity, "Message", "You can't change the download destination path while some downloads are still ongoing.");
                            return;
                        } else {
                            OptionsAdapter.pickSaveFolder(activity);
                            return;
                        }
                    case 3:
                        View dialogView = LayoutInflater.from(activity).inflate(2131558520, null);
                        CheckBox autoIt = (CheckBox) dialogView.findViewById(2131361921);
                        autoIt.toggle();
                        // The checkbox ends up checked only when spMediaAuto is 1. The confirm
                        // listener receives the checkbox together with the adapter and the
                        // activity.
                        autoIt.setChecked(FileqwertFolderActivityQw.spMediaAuto == 1);
                        AlertDialogBuilder dialogBuilder = new AlertDialogBuilder(activity).setView(dialogView);
                        dialogBuilder.setNegativeButton("Cancel", new DialogButtonListener(9));
                        dialogBuilder.setPositiveButton("Confirm", new DialogActionListener(0, optionsAdapter, autoIt, activity));
                        dialogBuilder.create().show();
                        return;
                    case 4:
                        FragmentManager childFragmentManager = activity.getSupportFragmentManager();
                        FragmentTransaction transaction = childFragmentManager.beginTransaction();
                        // The licence screen is put on the back stack, so Back removes it and
                        // returns to the settings list.
                        transaction.add(2131361920, new LicenseFragment.FullHeightFragment());
                        transaction.addToBackStack(null);
                        transaction.commit();
                        return;
                    case 5:
                        Intent privacyPolicy = new Intent("android.intent.action.VIEW");
                        privacyPolicy.setData(Uri.parse("https://apps.example/privacy.html"));
                        // Any failure to start the viewer, such as no app able to open the link,
                        // is ignored.
                        try {
                            activity.startActivity(privacyPolicy);
                            return;
                        } catch (Exception e) {
                            return;
                        }
                    // Code 6, and any code without a case, does nothing on click.
                    case 6:
                    default:
                        return;
                    case 7:
                        View dialogView2 = LayoutInflater.from(activity).inflate(2131558523, null);
                        // The positive button gets a null listener here. DialogShowListener2
                        // replaces it once the dialog is shown, so a click no longer simply
                        // dismisses.
                        AlertDialog resetDialog = new AlertDialog.Builder(activity).setView(dialogView2).setPositiveButton("Clean up", null).setNegativeButton("Cancel", new DialogButtonListener(16)).create();
                        resetDialog.setOnShowListener(new DialogShowListener2(resetDialog, dialogView2));
                        resetDialog.show();
                        // Called after show, with the same dialog and inflated view that the show
                        // listener holds.
                        AppUtils.runCleanupTask(resetDialog, dialogView2, 1);
                        return;
                }
            }
        }
    }
}
