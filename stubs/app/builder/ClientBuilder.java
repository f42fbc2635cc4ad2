// Stand-in for the Google Play Billing Library (not served in a fitting form; see app/billing): BillingClient.Builder under the name the app uses.
package app.builder;

import android.content.Context;

import app.billing.PlayBillingClient;
import app.billing.PurchasesListener;

public class ClientBuilder {
    public final Context context;
    /** Pending-purchases settings. */
    public Object config;
    public PurchasesListener listener;

    public ClientBuilder(Context context) {
        this.context = context;
    }

    public PlayBillingClient build() {
        if (listener == null) throw new IllegalArgumentException("Please provide a valid listener for purchases updates.");
        return new PlayBillingClient(context, listener);
    }
}
