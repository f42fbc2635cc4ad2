package app.result;

import android.app.Activity;

import com.android.billingclient.api.Purchase;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import app.billing.BillingResponse;
import app.billing.PurchasesResponseListener;
import app.counter.TaskCounter;
import app.media.PurchaseHandler;
import billing.PurchaseTask;
import brivelin.app.media.AppHelper;
import brivelin.app.media.DispatchTask;

/**
 * One purchase query of a purchase check (subscriptions or one-time products): its answer is
 * handed to the UI thread (DispatchTask case 2, which knows this as the PurchaseTask), which looks
 * for the remove-ads product and, once every query has answered (state.processed == state.total),
 * tells the user the outcome.
 */
public final class ChunkResult extends PurchaseTask implements PurchasesResponseListener {

    public ChunkResult(Activity activity, PurchaseHandler restoreState, TaskCounter state, boolean showProgress, JSONObject errorJson) {
        this.activity = activity;
        this.restoreState = restoreState;
        this.state = state;
        this.showProgress = showProgress;
        this.errorJson = errorJson;
    }

    @Override
    public void onQueryPurchasesResponse(BillingResponse billingResult, List<Purchase> purchases) {
        Activity activity = (Activity) this.activity;
        if (AppHelper.isActivityGone(activity)) return;
        List<Purchase> answer = billingResult.responseCode == 0 && purchases != null ? purchases : new ArrayList<>();
        activity.runOnUiThread(new DispatchTask(this, answer));
    }
}
