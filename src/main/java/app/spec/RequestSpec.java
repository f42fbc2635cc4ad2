package app.spec;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import java.util.List;

import app.billing.BillingResponse;
import app.billing.ProductDetailsResponseListener;
import brivelin.app.media.AppHelper;

/**
 * Answer of the product query behind the manage-subscription pop-up (kind 9): hides the loader and
 * lists the active subscription, or says there is none.
 */
public final class RequestSpec implements ProductDetailsResponseListener {
    public final Activity activity;
    public final Object dialog;
    public final View loader;
    public final TextView activeText;
    public final View activeContainer;
    public final int kind;

    public RequestSpec(Activity activity, Object dialog, View loader, TextView activeText, View activeContainer, int kind) {
        this.activity = activity;
        this.dialog = dialog;
        this.loader = loader;
        this.activeText = activeText;
        this.activeContainer = activeContainer;
        this.kind = kind;
    }

    @Override
    public void onProductDetailsResponse(BillingResponse billingResult, List<Object> productDetails) {
        if (AppHelper.isActivityGone(activity)) return;
        activity.runOnUiThread(() -> {
            loader.setVisibility(View.GONE);
            if (billingResult.responseCode != 0) {
                activeText.setText("Couldn't reach the store: " + billingResult.debugMessage);
            } else if (productDetails == null || productDetails.isEmpty()) {
                activeText.setText("No active subscription.");
            } else {
                StringBuilder text = new StringBuilder();
                for (Object product : productDetails) {
                    if (text.length() > 0) text.append('\n');
                    text.append(product);
                }
                activeText.setText(text);
            }
            activeContainer.setVisibility(View.VISIBLE);
        });
    }
}
