// Stand-in (plain) for an obfuscated library internal that the merged brivelin/app/media/CallbackAdapter.kt names: the billing ProductDetails.
package d2;

import java.util.List;

public class i {
    public String d;
    public List h;
    public Offer offer;

    public static class Offer {
        public String b;
    }

    public Offer a() {
        return offer;
    }
}
