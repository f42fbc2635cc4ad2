// Stand-in (plain) for the Play Billing Library (the served 7.1.1 does not fit), under the names the merged billing code in brivelin/app/media/DispatchTask (case 2) uses: the restore's product set (nothing is acknowledged here).
package restore;

import com.android.billingclient.api.Purchase;

public class RestoreState {
    public Object productId;
    public Object message;
    public Object productIds = new java.util.ArrayList();

    public static void acknowledgePurchase(Purchase purchase, Object billingClient) {
    }
}
