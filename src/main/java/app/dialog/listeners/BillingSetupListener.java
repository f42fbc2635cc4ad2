/*
 * Reacts to the billing client's connection result for one pending purchase on a MainActivity,
 * whose public fields are filled in before the listener is handed over. A zero response code
 * passes the stored purchase JSON and the retry, restored and pending flags to
 * PurchaseHandler.launchPurchaseFlow. Any other code closes the progress dialog and, if retries
 * are on, posts an error runnable to the UI thread.
 */
package app.dialog.listeners;

import app.billing.BillingCallbacks;
import app.billing.BillingResponse;
import androidx.appcompat.app.AlertDialog;
import brivelin.app.media.AppUtils;
import brivelin.app.media.BillingErrorRunnable;
import brivelin.app.media.MainActivity;
import app.media.PurchaseHandler;

import org.json.JSONObject;

public final class BillingSetupListener implements BillingCallbacks {
    public Object activity;
    public boolean retryEnabled;
    public Object purchaseJson;
    public boolean pendingPurchase;
    public boolean restored;

    @Override
    public void onBillingSetupFinished(BillingResponse billingResult) {
        MainActivity activity = (MainActivity) this.activity;
        // Both callbacks stop here when the activity is gone, so no dialog or UI work touches it.
        if (AppUtils.isActivityGone(activity)) {
            return;
        }
        int responseCode = billingResult.responseCode;
        boolean retry = this.retryEnabled;
        if (responseCode == 0) {
            JSONObject purchase = (JSONObject) this.purchaseJson;
            boolean isPending = this.pendingPurchase;

            PurchaseHandler.launchPurchaseFlow(activity, purchase, retry, restored, isPending);
            return;
        }

        AlertDialog dialog = activity.progressDialog;
        if (dialog != null) {
            dialog.dismiss();
            activity.progressDialog = null;
        }
        if (retry) {
            // The second argument separates a failed setup (0) from a lost connection (1) for the
            // same runnable.
            activity.runOnUiThread(new BillingErrorRunnable(this, 0));
        }
    }

    @Override
    public void onBillingServiceDisconnected() {
        MainActivity activity = (MainActivity) this.activity;
        if (AppUtils.isActivityGone(activity)) {
            return;
        }
        if (retryEnabled) {
            activity.runOnUiThread(new BillingErrorRunnable(this, 1));
        }
    }
}
