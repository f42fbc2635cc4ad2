// Stand-in (plain) for the Play Billing Library (the served 7.1.1 does not fit), under the names the merged billing code in brivelin/app/media/DispatchTask (case 2) uses: the restore's query counts.
package state;

public class PurchaseState {
    public int processed;
    public int total;
    public boolean restored;
}
