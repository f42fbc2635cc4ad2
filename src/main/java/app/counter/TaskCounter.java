package app.counter;

/**
 * Progress of a purchase check (PurchaseHandler.launchPurchaseFlow): how many purchase queries
 * were sent, how many have answered, and whether one of them held the remove-ads product.
 */
public final class TaskCounter {
    public int total;
    public int processed;
    public boolean restored;
}
