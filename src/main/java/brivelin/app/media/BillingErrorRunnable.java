/*
 * Runnable that shows a "BillingClient Error" dialog, asking the user to retry, on the activity
 * held by the given billing setup listener.
 */
package brivelin.app.media;

import app.dialog.listeners.BillingSetupListener;

public final class BillingErrorRunnable implements Runnable {
    public final int mode;
    public final BillingSetupListener host;

    public BillingErrorRunnable(BillingSetupListener billingSetupListener, int mode) {
        this.mode = mode;
        host = billingSetupListener;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Both branches show the same dialog, so the mode value does not change the outcome;
        // host.activity must be a MainActivity or the cast throws ClassCastException.
        switch (mode) {
            case 0:
                AppHelper.showSimpleDialog((MainActivity) host.activity, "BillingClient Error", "Please retry after a few seconds.");
                break;
            default:
                AppHelper.showSimpleDialog((MainActivity) host.activity, "BillingClient Error", "Please retry after a few seconds.");
                break;
        }
    }
}
