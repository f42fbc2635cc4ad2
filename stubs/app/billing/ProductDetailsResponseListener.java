// Stand-in for the Google Play Billing Library (com.android.billingclient:billing; the served 7.1.1 does not fit: the app calls the client's internals under these names): its ProductDetailsResponseListener (queryProductDetailsAsync). No product is on sale here,
// so the list is always empty.
package app.billing;

import java.util.List;

public interface ProductDetailsResponseListener {
    void onProductDetailsResponse(BillingResponse billingResult, List<Object> productDetails);
}
