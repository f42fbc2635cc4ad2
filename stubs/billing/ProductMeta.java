// Stand-in (plain) for the Play Billing Library (the served 7.1.1 does not fit), under the names the merged billing code in brivelin/app/media/TaskRunnable uses: a subscription offer (pricing phases).
package billing;

import java.util.ArrayList;

public class ProductMeta {
    public final Pricing pricing = new Pricing();

    public static class Pricing {
        public final ArrayList priceItems = new ArrayList();
    }
}
