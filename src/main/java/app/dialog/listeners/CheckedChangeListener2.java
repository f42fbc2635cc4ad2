/*
 * Reacts to a toggle on one of several screens, where the int mode chosen at construction decides
 * how owner is cast and what happens. Mode 0 stores the copy_move_ask setting, modes 1 and 2 turn
 * full-screen ads on or off, and any other mode opens a wake lock dialog.
 */
package app.dialog.listeners;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;

import helpers.ChunkRequester;

import app.sort.DownloadHolder;

import brivelin.app.media.AppHelper;
import brivelin.app.media.AwayModeHelper;
import brivelin.app.media.MainActivity;
import brivelin.app.media.PlayerFragment;
import brivelin.app.media.R;
import brivelin.app.media.WakeLockDialogListener;
import brivelin.app.lee.fileqwert.FileqwertFolderActivityQw;

public final class CheckedChangeListener2 implements CompoundButton.OnCheckedChangeListener {

    /**
     * Its type must match the mode: the folder activity for 0, an Activity for 1, a DownloadHolder
     * for 2 and MainActivity otherwise, or the cast throws when the button is toggled.
     */
    public final Object owner;

    public final int mode;

    public CheckedChangeListener2(int mode, Object owner) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundbutton, boolean flag) {
        switch(mode)
        {
        case 0:
            // Checked is stored as 1 and unchecked as 0, both in the static field the running
            // session reads and in saved settings.
            FileqwertFolderActivityQw.copyMoveAsk = flag ? 1 : 0;
            ChunkRequester.saveIntSetting((FileqwertFolderActivityQw) owner, "copy_move_ask", flag ? 1 : 0);
            return;

        case 1:
            AppHelper.setFullscreenAdsEnabled((Activity) owner, flag);
            return;

        case 2:
            // The activity is reached through the holder's fragment, which must be a
            // PlayerFragment.
            AppHelper.setFullscreenAdsEnabled(((PlayerFragment) ((DownloadHolder) owner).fragment).activity, flag);
            return;

        default:
            // Only react to user taps, not programmatic changes
            if(compoundbutton.isPressed())
            {
                MainActivity activity = (MainActivity) owner;
                View view = LayoutInflater.from(activity).inflate(R.layout.wake_lock_dialog, null);
                // The current wake lock state picks the positive button's label and is passed to
                // its listener, so that one button turns the lock off or on.
                boolean flag1 = AwayModeHelper.isWakeLockEnabled(activity);
                Dialog dialog = new AlertDialog.Builder(activity).setView(view)
                        .setPositiveButton(flag1 ? "Turn Off" : "Turn On", new WakeLockDialogListener(flag1, activity))
                        .setNegativeButton("Cancel", new DialogButtonListener(21)).create();
                dialog.setOnDismissListener(new androidx.fragment.app.k_2(3, activity));
                dialog.show();
            }
            return;
        }
    }
}
