// Stand-in for the Google Play Billing Library (not served in a fitting form; see app/billing): the in-app-messages request (never reached here: no in-app message support).
package app.runnable;

import app.billing.HandlerResultListener;
import app.billing.PlayBillingClient;

import android.app.Activity;
import android.os.Bundle;

import java.util.concurrent.Callable;

public class ShowInAppMessagesTask implements Callable<Object> {
    public final PlayBillingClient client;
    public final Bundle params;
    public final Activity activity;
    public final HandlerResultListener listener;

    public ShowInAppMessagesTask(PlayBillingClient client, Bundle params, Activity activity, HandlerResultListener listener) {
        this.client = client;
        this.params = params;
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    public Object call() {
        return null;
    }
}
