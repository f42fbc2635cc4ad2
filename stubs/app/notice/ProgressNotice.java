// Stand-in for the Google Play Billing Library (not served in a fitting form; see app/billing): QueryProductDetailsParams.Product.Builder under the name the app uses.
package app.notice;

public class ProgressNotice {
    public String productId;
    public String productType;

    public ProgressNotice build() {
        if (productId == null) throw new IllegalArgumentException("Product id must be provided.");
        if (productType == null) throw new IllegalArgumentException("Product type must be provided.");
        return this;
    }
}
