// Stand-in (plain) for the Play Billing Library (the served 7.1.1 does not fit), under the names the merged billing code in app/dispatch/Dispatcher uses: PurchasesUpdatedListener,
// the same callback as app.billing.PurchasesListener (the billing stand-in calls that one).
package billing;

import com.android.billingclient.api.Purchase;

import java.util.List;

import app.billing.BillingResponse;
import app.billing.PurchasesListener;

public interface PurchasesUpdatedListener extends PurchasesListener {
    void onPurchasesUpdated(BillingResult billingResult, List purchases);

    @Override
    default void onPurchasesUpdated(BillingResponse billingResult, List<Purchase> purchases) {
        onPurchasesUpdated(new BillingResult(billingResult.responseCode), purchases);
    }
}
