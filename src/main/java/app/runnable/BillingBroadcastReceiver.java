package app.runnable;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.util.Log;

import app.media.PurchaseHandler;

/**
 * Receiver of the Play Store's purchase broadcasts for the billing connection (PurchaseHandler's
 * Context shape): registered once; a broadcast is only logged, the purchases themselves are
 * queried again by the purchase check.
 */
public final class BillingBroadcastReceiver extends BroadcastReceiver {
    public final PurchaseHandler owner;
    public final boolean exported;
    public boolean registered;

    public BillingBroadcastReceiver(PurchaseHandler owner, boolean exported) {
        this.owner = owner;
        this.exported = exported;
    }

    public synchronized void register(Context context, IntentFilter filter) {
        if (registered) return;
        if (Build.VERSION.SDK_INT >= 33) {
            context.registerReceiver(this, filter, exported ? Context.RECEIVER_EXPORTED : Context.RECEIVER_NOT_EXPORTED);
        } else {
            context.registerReceiver(this, filter);
        }
        registered = true;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Log.d("BillingBroadcastManager", "broadcast: " + intent.getAction());
    }
}
