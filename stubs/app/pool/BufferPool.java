// Stand-in for the Google Play Billing Library (not served in a fitting form; see app/billing): the pending-purchases settings (PendingPurchasesParams; kind 18 = one-time products).
package app.pool;

public class BufferPool {
    public final int kind;

    public BufferPool(int kind) {
        this.kind = kind;
    }
}
