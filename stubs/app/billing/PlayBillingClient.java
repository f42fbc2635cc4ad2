// Stand-in for the Google Play Billing Library (com.android.billingclient:billing; the served 7.1.1 does not fit: the app calls the client's internals under these names): the billing client. There is no Play Store here: the connection is set up at once and
// every query answers "unpaid" (no purchases, no product details). Only a test's own call to
// setTestPurchases() may put purchases in front of the app.
package app.billing;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.android.billingclient.api.Purchase;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

public class PlayBillingClient {
    private static final List<Purchase> testPurchases = new ArrayList<>();

    public final String libraryVersion = "7.1.1";
    public final Handler handler = new Handler(Looper.getMainLooper());
    public boolean supportsInAppMessages;
    public final Context context;
    public final PurchasesListener purchasesListener;
    private ExecutorService executor;
    private int state; // 0 disconnected, 1 connecting, 2 connected, 3 closed

    public PlayBillingClient(Context context, PurchasesListener purchasesListener) {
        this.context = context;
        this.purchasesListener = purchasesListener;
    }

    /** For tests only: the purchases the next queries report (type ignored). */
    public static void setTestPurchases(List<Purchase> purchases) {
        synchronized (testPurchases) {
            testPurchases.clear();
            if (purchases != null) testPurchases.addAll(purchases);
        }
    }

    public boolean isReady() {
        return state == 2;
    }

    public synchronized ExecutorService executor() {
        if (executor == null) executor = Executors.newSingleThreadExecutor();
        return executor;
    }

    public void startConnection(BillingCallbacks listener) {
        state = 2;
        handler.post(() -> listener.onBillingSetupFinished(BillingResults.OK));
    }

    /** endConnection(). */
    public void release() {
        state = 3;
        if (executor != null) executor.shutdownNow();
    }

    public void queryPurchases(Object params, PurchasesResponseListener listener) {
        List<Purchase> purchases;
        synchronized (testPurchases) {
            purchases = new ArrayList<>(testPurchases);
        }
        BillingResponse result = isReady() ? BillingResults.OK : BillingResults.RESULT;
        List<Purchase> answer = isReady() ? purchases : Collections.emptyList();
        handler.post(() -> listener.onQueryPurchasesResponse(result, answer));
    }

    public void queryProductDetails(Object params, ProductDetailsResponseListener listener) {
        BillingResponse result = isReady() ? BillingResults.OK : BillingResults.RESULT;
        handler.post(() -> listener.onProductDetailsResponse(result, Collections.emptyList()));
    }

    public void acknowledge(Object params, AcknowledgeListener listener) {
        BillingResponse result = isReady() ? BillingResults.OK : BillingResults.RESULT;
        handler.post(() -> listener.onAcknowledgePurchaseResponse(result));
    }

    /**
     * launchBillingFlow(): there is no Play Store to pay with here, so the flow ends at once as
     * "billing unavailable" and nothing is bought.
     */
    public BillingResponse launchBillingFlow(android.app.Activity activity, Object flowParams) {
        BillingResponse result = new BillingResponse(3, "Billing is not available on this device.");
        if (purchasesListener != null) handler.post(() -> purchasesListener.onPurchasesUpdated(result, null));
        return result;
    }

    /** Runs the task on the executor; after timeoutMs the task is cancelled and onTimeout runs. */
    public static Future runWithTimeout(Callable task, long timeoutMs, Runnable onTimeout, Handler handler, ExecutorService executor) {
        Future future = executor.submit(task);
        handler.postDelayed(() -> {
            if (!future.isDone() && !future.isCancelled()) {
                future.cancel(true);
                if (onTimeout != null) onTimeout.run();
            }
        }, (long) (timeoutMs * 0.95));
        return future;
    }
}
