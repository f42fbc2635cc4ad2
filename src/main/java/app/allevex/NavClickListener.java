/*
 * Handles two buttons by action code: 0 opens the save-folder picker for the clicked view's
 * Activity, and any other code opens an EncodePresetDialog.
 */
package app.allevex;

import android.app.Activity;
import android.view.View;

import brivelin.app.media.OptionsAdapter;

public final class NavClickListener implements View.OnClickListener {
    public final int action;

    public NavClickListener(int action) {
        this.action = action;
    }

    @Override
    public final void onClick(View v) {
        switch (action) {
            case 0:
                // The view's Context must be an Activity, or this cast throws.
                Activity activity = (Activity) v.getContext();
                if (activity != null) {
                    OptionsAdapter.pickSaveFolder(activity);
                }
                return;
            default:
                new EncodePresetDialog(v.getContext(), null);
                return;
        }
    }
}
