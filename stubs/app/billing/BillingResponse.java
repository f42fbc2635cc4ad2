// Stand-in for the Google Play Billing Library (com.android.billingclient:billing; the served 7.1.1 does not fit: the app calls the client's internals under these names): its BillingResult (response code 0 OK, 3 billing unavailable ...).
package app.billing;

public class BillingResponse {
    public final int responseCode;
    public final String debugMessage;

    public BillingResponse(int responseCode, String debugMessage) {
        this.responseCode = responseCode;
        this.debugMessage = debugMessage;
    }
}
