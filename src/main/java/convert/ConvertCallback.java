package convert;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import progress.AppAnalytics;

/**
 * Receives the conversion broadcasts ("intent_filer_action_brivelin.app.lee": progress from the
 * statistics callback, the result from SaveCompleteTask) and shows them on the result screen's
 * panel.
 */
public final class ConvertCallback extends BroadcastReceiver {
    public AppAnalytics panel;

    @Override
    public final void onReceive(Context context, Intent intent) {
        AppAnalytics panel = this.panel;
        if (panel == null) {
            return;
        }
        panel.bind(intent.getStringExtra("intent_which"), intent.getIntExtra("intent_percent", 0),
                intent.getStringExtra("intent_error"), intent.getStringExtra("intent_success_file"));
    }
}
