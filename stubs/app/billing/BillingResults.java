// Stand-in for the Google Play Billing Library (com.android.billingclient:billing; the served 7.1.1 does not fit: the app calls the client's internals under these names): its shared BillingResult constants.
package app.billing;

public final class BillingResults {
    public static final BillingResponse OK = new BillingResponse(0, "");
    /** The result a client-side check hands back (service disconnected / feature missing). */
    public static final BillingResponse RESULT = new BillingResponse(-1, "Service disconnected.");

    private BillingResults() {
    }
}
