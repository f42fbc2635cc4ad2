package androidx.fragment.app;

import android.content.DialogInterface;

import brivelin.app.media.AwayModeHelper;
import brivelin.app.media.MainActivity;
import brivelin.app.media.QualityAdapter2;

import java.util.concurrent.Callable;

/**
 * What happens when one of the app's dialogs closes, picked by kind:
 * 2 the download-options dialog (AppHelper.showDownloadOptions): its quality list stops taking
 * size lookups that still arrive; 3 the keep-awake dialog (MainActivity's switch): the switch
 * shows the setting as it now is; 4 the encoder preset dialog: its listener is told.
 */
public final class k_2 implements DialogInterface.OnDismissListener {
    public final int kind;
    public final Object target;

    public k_2(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        switch (kind) {
            case 2:
                ((QualityAdapter2) target).showAll = false;
                return;
            case 3: {
                MainActivity activity = (MainActivity) target;
                if (activity.keepAliveSwitch != null) {
                    activity.keepAliveSwitch.setChecked(AwayModeHelper.isWakeLockEnabled(activity));
                }
                return;
            }
            default:
                if (target == null) return;
                try {
                    ((Callable) target).call();
                } catch (Exception e) {
                    e.printStackTrace();
                }
        }
    }
}
