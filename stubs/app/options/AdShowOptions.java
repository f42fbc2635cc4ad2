// Stand-in for the Google Play Billing Library (not served in a fitting form): the
// AcknowledgePurchaseResponseListener the app passes with an acknowledge request (kind 24);
// the result is only logged. (The ad loader stand-in passes it through as its show options.)
package app.options;

import android.util.Log;

import app.billing.AcknowledgeListener;
import app.billing.BillingResponse;

public class AdShowOptions implements AcknowledgeListener {
    public final int kind;

    public AdShowOptions(int kind) {
        this.kind = kind;
    }

    @Override
    public void onAcknowledgePurchaseResponse(BillingResponse billingResult) {
        Log.d("BillingClient", "acknowledge: " + billingResult.responseCode);
    }
}
