// Stand-in for the Google Play Billing Library (com.android.billingclient:billing; the served 7.1.1 does not fit: the app calls the client's internals under these names): its BillingClientStateListener.
package app.billing;

public interface BillingCallbacks {
    void onBillingSetupFinished(BillingResponse billingResult);

    void onBillingServiceDisconnected();
}
