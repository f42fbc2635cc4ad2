// Stand-in (plain) for the Play Billing Library (the served 7.1.1 does not fit), under the names the merged billing code in brivelin/app/media/DispatchTask (case 2) uses: a purchases query for a restore.
package billing;

public class PurchaseTask {
    public Object state;
    public Object activity;
    public Object restoreState;
    public Object errorJson;
    public boolean showProgress;
}
