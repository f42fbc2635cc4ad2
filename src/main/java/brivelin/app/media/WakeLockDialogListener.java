/*
 * Dialog button handler that stores the opposite of the enabled flag as the wake lock preference.
 * When an away mode instance exists, it clears the service's pending action and starts the service
 * with the wake lock action, then closes the dialog.
 */
package brivelin.app.media;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

public final class WakeLockDialogListener implements DialogInterface.OnClickListener {
    public final boolean enabled;
    public final MainActivity activity;

    public WakeLockDialogListener(boolean enabled, MainActivity activity) {
        this.enabled = enabled;
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int i) {
        // An enabled value of true stores wake_lock_off, so each click flips the current state.
        String prefValue = enabled ? "wake_lock_off" : "wake_lock_on";
        Context context = activity;
        AppHelper.prefString(context, "sp_wake_lock", prefValue);
        if (AwayModeHelper.instance != null) {
            HttpMyService.pendingAction = null;
            Intent intObj = new Intent(context, HttpMyService.class);
            intObj.putExtra("intent_action", "intent_wake_lock");
            try {
                context.startService(intObj);
            } catch (Exception ignored) {
            }
        }
        dialog.dismiss();
    }
}
