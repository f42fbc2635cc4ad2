// Stand-in for the Google Play Billing Library (not served in a fitting form): the params builder
// the app names AdShowRequest (QueryPurchasesParams / AcknowledgePurchaseParams: the product
// type or the purchase token in `value`).
package app.ads;

public class AdShowRequest {
    public String value;

    public AdShowRequest build() {
        return this;
    }
}
