// Stand-in (plain) for the Play Billing Library (the served 7.1.1 does not fit), under the names the merged billing code in brivelin/app/media/TaskRunnable uses: ProductDetails.
package billing;

import java.util.List;

public class ProductRes {
    public String type;
    public List packs;
    public OneTimeInfo oneTimePrice;

    public OneTimeInfo getOneTimePrice() {
        return oneTimePrice;
    }
}
