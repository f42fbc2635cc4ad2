package billing;

/**
 * One purchase query of a purchase check (PurchaseHandler.launchPurchaseFlow), as DispatchTask case
 * 2 reads it when the query's answer comes back: the MainActivity (activity), the PurchaseHandler
 * naming the products that count (restoreState), the check's shared counts (state, a
 * PurchaseState), whether the user asked for it and sees a progress dialog (showProgress), and the
 * offer config shown when nothing was restored (errorJson). app.result.ChunkResult fills it.
 */
public class PurchaseTask {
    public Object state;
    public Object activity;
    public Object restoreState;
    public Object errorJson;
    public boolean showProgress;
}
