// Stand-in (plain) for the Play Billing Library (the served 7.1.1 does not fit), under the names the merged billing code in app/dispatch/Dispatcher, TaskRunnable and DispatchTask uses: BillingResult (responseCode).
package billing;

public class BillingResult {
    public final int responseCode;

    public BillingResult(int responseCode) {
        this.responseCode = responseCode;
    }
}
