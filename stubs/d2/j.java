// Stand-in (plain) for an obfuscated library internal that the merged brivelin/app/media/CallbackAdapter.kt names: the billing ProductDetailsResponseListener (e = onProductDetailsResponse); the billing stand-in calls app.billing's, which hands on here.
package d2;

import java.util.ArrayList;
import java.util.List;

import app.billing.BillingResponse;
import app.billing.ProductDetailsResponseListener;

public interface j extends ProductDetailsResponseListener {
    void e(e_2 result, ArrayList list);

    @Override
    default void onProductDetailsResponse(BillingResponse billingResult, List<Object> productDetails) {
        e_2 result = new e_2();
        result.a = billingResult.responseCode;
        e(result, new ArrayList(productDetails));
    }
}
