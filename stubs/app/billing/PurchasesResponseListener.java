// Stand-in for the Google Play Billing Library (com.android.billingclient:billing; the served 7.1.1 does not fit: the app calls the client's internals under these names): its PurchasesResponseListener (queryPurchasesAsync).
package app.billing;

import com.android.billingclient.api.Purchase;

import java.util.List;

public interface PurchasesResponseListener {
    void onQueryPurchasesResponse(BillingResponse billingResult, List<Purchase> purchases);
}
