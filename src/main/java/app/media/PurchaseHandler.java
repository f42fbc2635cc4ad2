/*
 * Holds purchase settings and drives Google Play Billing for an activity: connecting the client,
 * querying purchases and product details, showing a subscription management dialog, acknowledging
 * purchases and registering purchase broadcast receivers. connectBillingClient calls
 * launchPurchaseFlow at once when the activity's client is ready; otherwise it builds a new client
 * and passes its arguments to a BillingSetupListener. The static methods read settings from the
 * shared static instance. Its untyped fields hold different kinds of values depending on the
 * constructor, and createMediaSourceFactory reuses two of them as a factory cache and a helper.
 */
package app.media;

import android.content.Context;
import android.content.IntentFilter;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.text.Html;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.android.billingclient.api.Purchase;
import com.google.android.gms.internal.ads.P1_2;
import com.google.android.gms.internal.ads.T2_2;
import com.google.android.gms.internal.play_billing.zzco;
import com.google.android.gms.internal.play_billing.zze;

import app.ads.AdShowRequest;
import androidx.appcompat.app.AlertDialog;
import dialogs.AlertDialogBuilder;
import app.billing.BillingResponse;
import app.billing.BillingResults;
import app.billing.HandlerResultListener;
import app.billing.PlayBillingClient;
import app.billing.PurchasesListener;
import app.builder.ClientBuilder;
import app.collect.ListUtils;
import app.counter.TaskCounter;
import app.dialog.listeners.BillingSetupListener;
import app.dispatch.Dispatcher;
import app.function.FactorySupplier;
import app.helper.ActivityHelper;
import app.notice.ProgressNotice;
import app.options.AdShowOptions;
import app.pool.BufferPool;
import app.result.ChunkResult;
import app.runnable.BillingBroadcastReceiver;
import app.runnable.ShowInAppMessagesTask;
import app.sort.DownloadHolder;
import app.spec.RequestSpec;

import brivelin.app.media.ActionClickListener3;
import brivelin.app.media.AppHelper;
import brivelin.app.media.CallbackAdapter;
import brivelin.app.media.DialogButtonListener;
import brivelin.app.media.DismissClickListener;
import brivelin.app.media.KeyboardInsetsListener;
import brivelin.app.media.MainActivity;
import brivelin.app.media.R;
import brivelin.app.media.StartupTask;
import brivelin.app.lee.dlqwert.DownloadManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;

import org.json.JSONArray;
import org.json.JSONObject;

public final class PurchaseHandler {
    /**
     * Shared settings read by launchPurchaseFlow and showManageDialog; while null,
     * launchPurchaseFlow queries nothing further and showManageDialog shows an error dialog
     * instead.
     */
    public static PurchaseHandler instance;
    public Object context; // a Context, or the product type ("inapp" or "subs")
    /**
     * A String product id when built from JSON, the PurchasesListener in the Context constructor,
     * and a HashMap of cached factories in createMediaSourceFactory.
     */
    public Object productId;
    /**
     * A list of product id strings from JSON, or the P1_2 passed to the Context constructor.
     */
    public Object productIds;    
    /**
     * A BillingBroadcastReceiver from the Context constructor, registered by registerReceivers;
     * createMediaSourceFactory casts it to ActivityHelper.
     */
    public Object localReceiver;
    /**
     * A BillingBroadcastReceiver from the Context constructor, which registerReceivers always
     * registers; the JSON constructor stores the expiry product id here instead.
     */
    public Object receiver;
    /**
     * Set from "allow_purchase" and overwritten by registerReceivers; when false, the management
     * dialog hides its cancel button.
     */
    public boolean purchaseAllowed;
    /** The notice shown when a restored purchase is the expiry product (receiver); JSON shape only. */
    public Object message;
    /**
     * The fields do not match the parameter names: the listener goes into productId and the P1_2
     * into productIds. Both receiver fields get new BillingBroadcastReceivers built around this
     * handler.
     */
    public PurchaseHandler(Context context, PurchasesListener localReceiver, P1_2 receiver) {
        this.context = context;
        this.productId = localReceiver;
        this.productIds = receiver;
        this.localReceiver = new BillingBroadcastReceiver(this, true);        
        this.receiver = new BillingBroadcastReceiver(this, false);
    }
    /**
     * Missing string keys become "", and a missing "allow_purchase" becomes false. productIds
     * stays null unless "product_ids" is an array. receiver and message stay null when their
     * keys are absent or empty.
     */
    public PurchaseHandler(JSONObject jSONObject) {
        JSONArray productJArray = jSONObject.optJSONArray("product_ids");
        String productId = jSONObject.optString("product_id", "");
        String productType = jSONObject.optString("product_type", "");
        String expiryId = jSONObject.optString("expiry_id", "");
        String expiryNotice = jSONObject.optString("expiry_notice", "");     
        boolean purchaseAllowed = jSONObject.optBoolean("allow_purchase", false);
        // optString converts each element to its string form, so a mixed array still yields a list
        // of strings.
        if (productJArray != null) {
            ArrayList list = new ArrayList();
            for (int i = 0, size = productJArray.length(); i < size; i++) {
                String v = productJArray.optString(i);
                list.add(v);
            }
            this.productIds = list;
        }
        this.productId = productId;
        // The product type is kept in the context field; other methods treat only "subs" as a
        // subscription and anything else as "inapp".
        this.context = productType;
        this.purchaseAllowed = purchaseAllowed;
        if (!expiryId.isEmpty())
            this.receiver = expiryId;
        if (!expiryNotice.isEmpty())
            this.message = expiryNotice;        
    }       
    public PurchaseHandler() {
    }    
    /**
     * Runs once the billing client is ready. pendingPurchase short-cuts to the startup task.
     * Otherwise a first call (neither retryEnabled nor restored) also asks Play to show in-app
     * messages, and then the configured instance decides the rest: restored queries product
     * details for its product, and any other case queries both subscription and in-app purchases.
     */
    public static void launchPurchaseFlow(MainActivity context, JSONObject params,
            boolean retryEnabled, boolean restored, boolean pendingPurchase) {
        if (AppHelper.isActivityGone(context)) {
            return;
        }
        // Closes any loading dialog and continues startup on the UI thread without touching
        // purchases.
        if (pendingPurchase) {
            if (context.progressDialog != null) {
                context.progressDialog.dismiss();
                context.progressDialog = null;
            }
            context.runOnUiThread(new StartupTask(context, 0));
            return;
        }
        if (!retryEnabled && !restored) {
            PlayBillingClient client = context.disposable;
            // A single category id is wrapped into the ArrayList of Integer form that
            // Bundle.putIntegerArrayList needs.
            HashSet categoryIds = new HashSet();
            categoryIds.add(2);
            ArrayList categoryIdsList =
                    new ArrayList(
                            Collections.unmodifiableList(
                                    new ArrayList(categoryIds)));
            KeyboardInsetsListener listener = new KeyboardInsetsListener(context);
            // When the client is disconnected or lacks in-app message support, the request is only
            // logged and skipped.
            if (!client.isReady()) {
                zze.f("BillingClient", "Service disconnected.");
                BillingResponse billingResult = BillingResults.RESULT;
            } else if (!client.supportsInAppMessages) {
                zze.f("BillingClient",
                        "Current client doesn't support showing "
                        + "in-app messages.");
                BillingResponse billingResult = BillingResults.RESULT;
            } else {
                // Passes the window token and the on-screen visible bounds of the activity's
                // content view, plus the library version and category ids, to the in-app message
                // request.
                View view = context.findViewById(android.R.id.content);
                IBinder windowToken = view.getWindowToken();
                Rect viewBounds = new Rect();
                view.getGlobalVisibleRect(viewBounds);
                Bundle extraParams = new Bundle();
                extraParams.putBinder("KEY_WINDOW_TOKEN",
                        windowToken);
                extraParams.putInt("KEY_DIMEN_LEFT", viewBounds.left);
                extraParams.putInt("KEY_DIMEN_TOP", viewBounds.top);
                extraParams.putInt("KEY_DIMEN_RIGHT", viewBounds.right);
                extraParams.putInt("KEY_DIMEN_BOTTOM",
                        viewBounds.bottom);
                extraParams.putString("playBillingLibraryVersion",
                        client.libraryVersion);
                extraParams.putIntegerArrayList("KEY_CATEGORY_IDS",
                        categoryIdsList);
                HandlerResultListener resultListener =
                        new HandlerResultListener(client.handler,
                                listener, 0);
                ShowInAppMessagesTask showInAppMessagesRunnable =
                        new ShowInAppMessagesTask(client, extraParams,
                                context, resultListener);
                // Runs the request on the client's executor with a 5000 ms timeout; the result
                // reaches KeyboardInsetsListener through the client's handler.
                PlayBillingClient
                        .runWithTimeout(
                                showInAppMessagesRunnable,
                                5000L,
                                null, client.handler, client.executor());
                BillingResponse billingResult = BillingResults.RESULT;
            }
        }

        PurchaseHandler purchaseHandler = instance;     
        if (purchaseHandler != null) {
            if (restored) {
                DownloadHolder holder = new DownloadHolder(19);
                ProgressNotice progressNotice = new ProgressNotice();
                String productId = (String) purchaseHandler.productId;
                progressNotice.productId = productId;
                // Any product type other than "subs" is queried as "inapp"; e.g. "" from a missing
                // JSON key becomes "inapp".
                progressNotice.productType = ((String) purchaseHandler.context).equals("subs") ? "subs" : "inapp";
                holder.setProducts(ListUtils.of(progressNotice.build()));
                // Throws before querying if the holder's product list was not set.
                if ((zzco) holder.products == null) {
                    throw new IllegalArgumentException("Product list must be set to a non empty list.");
                }
                Dispatcher callback = new Dispatcher(holder);
                // Product details come back to a CallbackAdapter, and the method returns without
                // querying purchases.
                context.disposable.queryProductDetails(callback, new CallbackAdapter(0, context));                
                return;
            }
            // Both purchase queries share one counter; total is 1 when the subscription query is
            // issued and is raised to 2 before the in-app query.
            TaskCounter completed = new TaskCounter();
            completed.processed = 0; completed.total = 1;            
            PlayBillingClient client = context.disposable;
            AdShowRequest request = new AdShowRequest();
            request.value = "subs";
            client.queryPurchases(request.build(),
                    new ChunkResult(context, purchaseHandler, completed, retryEnabled, params));
            completed.total++;
            client = context.disposable;
            request = new AdShowRequest();
            request.value = "inapp";
            client.queryPurchases(request.build(),
                    new ChunkResult(context, purchaseHandler, completed, retryEnabled, params));            
            return;
        } 
    }
    /**
     * Needs a configured instance and a ready client; otherwise it shows an error, or starts
     * connecting with pendingPurchase set and returns without a dialog.
     */
    public static void showManageDialog(MainActivity context) {
        PurchaseHandler purchaseHandler = instance;
        if (purchaseHandler == null) {
            AppHelper.showSimpleDialog(context, "Message", "Can't initiate purchase at this time!");
            return;
        }              

        // Shows a loading dialog and connects; the management dialog is not shown on this call.
        if (context.disposable == null || !context.disposable.isReady()) {
            connectBillingClient(context, null, /* retryEnabled= */ true, /* restored= */ false,
                    /* pendingPurchase= */ true);
            return;
        }

        View contentView = LayoutInflater.from(context).inflate(R.layout.dialog_subscription, null);
        AlertDialog dialog = new AlertDialogBuilder(context).setView(contentView).create();
        
        TextView manageStoreRef = contentView.findViewById(R.id.class_res_my_subs);
        String label = "Click here";
        String colWrapHex = DownloadManager.colorToHex(context, R.color.class_res_vivid_blue_2);
        String linkStr = "to cancel/manage your subscription";
        // Builds an underlined bold "Click here" in the resolved color, followed by the plain rest
        // of the sentence; e.g. color value C gives <font color='C'><u><b>Click
        // here</b></u></font> to cancel/manage your subscription.
        String templ =
                "<font color='" + colWrapHex
                        + "'><u><b>" + label + "</b></u></font>"
                        + " " + linkStr + ".";
        Spanned styledLink = Html.fromHtml(templ, Html.FROM_HTML_MODE_COMPACT);
        manageStoreRef.setText(styledLink);
        manageStoreRef.setOnClickListener(new DialogButtonListener(dialog, context, 0));        
        
        View closeActionBtn = contentView.findViewById(R.id.class_res_close);
        closeActionBtn.setOnClickListener(new DismissClickListener(dialog, 0));

        Button startRestoreBtn = contentView.findViewById(R.id.class_res_restore);
        Button cancelBtn = contentView.findViewById(R.id.class_res_cancel);
        View btnDivider = contentView.findViewById(R.id.btn_divider);
        // Without purchase permission only the restore action stays, relabelled, and the cancel
        // button and its divider are hidden.
        if (!purchaseHandler.purchaseAllowed) {
            cancelBtn.setVisibility(View.GONE);
            btnDivider.setVisibility(View.GONE);
            startRestoreBtn.setText("Restore Purchase");
        }
        Button closeBtn = contentView.findViewById(R.id.class_res_close_3);
        cancelBtn.setOnClickListener(
                new ActionClickListener3(dialog, purchaseHandler, context, 1));        
        closeBtn.setOnClickListener(new DialogButtonListener(dialog, context, 1));
        
        // Shown before the product details query starts; the query's RequestSpec listener is
        // handed this dialog and its loader and active-subscription views.
        dialog.show();

        View activeSubsContainer = contentView.findViewById(R.id.actv_sbscr_cntr);
        View expandingLoader = contentView.findViewById(R.id.expanding_loader);
        TextView activeSubsText = contentView.findViewById(R.id.actv_sbscrs);
        DownloadHolder holder = new DownloadHolder(19);
        ProgressNotice progressNotice = new ProgressNotice();
        String productId = (String) purchaseHandler.productId;
        progressNotice.productId = productId;
        // Uses the same product type rule as launchPurchaseFlow: "subs" stays "subs", anything
        // else is "inapp".
        progressNotice.productType = !((String) purchaseHandler.context).equals("subs") ? "inapp" : "subs";
        holder.setProducts(ListUtils.of(progressNotice.build()));
        if ((zzco) holder.products == null) {
            throw new IllegalArgumentException(
                    "Product list must be set to a non empty list.");
        }
        Dispatcher callback = new Dispatcher(holder);
        RequestSpec listener = new RequestSpec(context, dialog,
                expandingLoader, activeSubsText, activeSubsContainer, 9);
        context.disposable.queryProductDetails(callback, listener);
    }
    /**
     * Entry point for purchase work on an activity that is still alive.
     */
    public static void connectBillingClient(MainActivity activity, JSONObject object, boolean retryEnabled, boolean restored, boolean pendingPurchase) {
        if (AppHelper.isActivityGone(activity)) {
            return;
        }      
        // Only retries show the loading dialog; it is created once per activity and reused.
        if (retryEnabled) {
            if (activity.progressDialog == null)
                activity.progressDialog = AppHelper.createLoadingDialog(activity);
            activity.progressDialog.show();
        }        
        // A ready client is reused, and the flow runs at once with the same arguments.
        if (activity.disposable != null && activity.disposable.isReady()) {
            launchPurchaseFlow(activity, object, retryEnabled, restored, pendingPurchase);
            return;
        }        
        ClientBuilder billingClientBuilder = new ClientBuilder(activity);
        billingClientBuilder.config = new BufferPool(18);
        billingClientBuilder.listener = new Dispatcher(29, activity);
        // A new client replaces activity.disposable before connecting, and the setup listener
        // carries all five arguments for use when setup finishes.
        PlayBillingClient billingClient = activity.disposable = billingClientBuilder.build();
        BillingSetupListener activityReference = new BillingSetupListener();
        activityReference.activity = activity;
        activityReference.purchaseJson = object;
        activityReference.retryEnabled = retryEnabled;
        activityReference.restored = restored;
        activityReference.pendingPurchase = pendingPurchase;
        billingClient.startConnection(activityReference);
    }
    public static void acknowledgePurchase(Purchase purchase, PlayBillingClient billingClient) {
        // A missing "acknowledged" key counts as already acknowledged, so only purchases
        // explicitly marked false are acknowledged.
        if (purchase.c.optBoolean("acknowledged", true)) {
            return;
        }
        JSONObject jsonObject = purchase
                .c;
        // Uses "token" if present, otherwise "purchaseToken".
        String purchaseToken =
                jsonObject.optString(
                        "token",
                        jsonObject.optString(
                                "purchaseToken"));
        if (purchaseToken == null) {
            throw new IllegalArgumentException(
                    "Purchase token must be set");
        }
        AdShowRequest params = new AdShowRequest();
        params.value = purchaseToken;
        AdShowOptions listener =
                new AdShowOptions(24);
        billingClient.acknowledge(params, listener);
    }
    /**
     * Returns the cached factory for a content type, creating it on first use: 0 DASH, 1
     * SmoothStreaming, 2 HLS and 3 RTSP are loaded by class name, 4 is built around this handler,
     * and any other value throws IllegalArgumentException.
     */
    public FactorySupplier createMediaSourceFactory(int type) {
        try {
            // productId must hold a HashMap keyed by boxed content type; later calls with the same
            // type return the same instance.
            HashMap mediaSourceFactories = (HashMap) this.productId;
            FactorySupplier mediaSourceFactory = (FactorySupplier) mediaSourceFactories.get(type);
            if (mediaSourceFactory != null) {
                return mediaSourceFactory;
            }          

            ActivityHelper dashRendererBuilderBuilder =
                    (ActivityHelper) this.localReceiver;
            switch (type) {
                case 0:
                    // Loaded by name; a missing module raises ClassNotFoundException, and
                    // asSubclass throws ClassCastException if the class is not a SuggestionCache.
                    Class subclass =
                            Class.forName("androidx.media3.exoplayer.dash.DashMediaSource$Factory")
                                    .asSubclass(SuggestionCache.class);
                    mediaSourceFactory =
                            new FileItem(subclass, dashRendererBuilderBuilder, 0);
                    break;
                case 1:
                    subclass =
                            Class.forName(
                                            "androidx.media3.exoplayer.smoothstreaming.SsMediaSource$Factory")
                                    .asSubclass(SuggestionCache.class);
                    mediaSourceFactory =
                            new FileItem(subclass, dashRendererBuilderBuilder, 1);
                    break;
                case 2:
                    subclass =
                            Class.forName("androidx.media3.exoplayer.hls.HlsMediaSource$Factory")
                                    .asSubclass(SuggestionCache.class);
                    mediaSourceFactory =
                            new FileItem(subclass, dashRendererBuilderBuilder, 2);
                    break;
                case 3:
                    subclass =
                            Class.forName("androidx.media3.exoplayer.rtsp.RtspMediaSource$Factory")
                                    .asSubclass(SuggestionCache.class);
                    mediaSourceFactory =
                            new DownloadRegistry(0, subclass);
                    break;
                case 4:
                    mediaSourceFactory =
                            new FileItem(this,
                                    dashRendererBuilderBuilder, 3);
                    break;
                default:
                    throw new IllegalArgumentException(
                            androidx.fragment.app.S_2.k(type, "Unrecognized contentType: "));
            }
            // Only successfully created factories are cached, so a failed lookup is retried on the
            // next call.
            mediaSourceFactories.put(type, mediaSourceFactory);
            return mediaSourceFactory;
        } catch (ClassNotFoundException e) {
            // Rethrows the ClassNotFoundException unchecked; the throw keyword satisfies the
            // compiler, which cannot see that sneakyThrow never returns.
            throw sneakyThrow(e);
        }
    }
    /**
     * The receiver field is always registered for local purchase updates and alternative billing.
     * localReceiver gets the Play purchases-updated action: it is registered directly here when
     * purchases are allowed, and otherwise through its own register method.
     */
    public void registerReceivers(boolean retryEnabled) {
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.android.vending.billing.PURCHASES_UPDATED");
        IntentFilter filter2 = new IntentFilter();
        filter2.addAction("com.android.vending.billing.LOCAL_BROADCAST_PURCHASES_UPDATED");
        filter2.addAction("com.android.vending.billing.ALTERNATIVE_BILLING");
        // Overwrites the JSON setting, so later dialogs follow the last value passed here.
        this.purchaseAllowed = retryEnabled;
        BillingBroadcastReceiver udr = ((BillingBroadcastReceiver) this.receiver);
        Context localPurchaseContext = (Context) this.context;
        udr.register(localPurchaseContext, filter2);
        if (this.purchaseAllowed) {
            Context purchaseContext = (Context) this.context;
            BillingBroadcastReceiver udr1 = ((BillingBroadcastReceiver) this.localReceiver);
            // Locking on the receiver and checking registered keeps repeated calls from
            // registering it twice.
            synchronized (udr1) {
                if (!udr1.registered) {
                    if (Build.VERSION.SDK_INT >= 33) {
                        // Android 13 and later require an export flag: 2 is
                        // Context.RECEIVER_EXPORTED and 4 is RECEIVER_NOT_EXPORTED.
                        int flag = !udr1.exported ? 4 : 2;
                        T2_2.r(purchaseContext, udr1,
                                filter, flag);
                    } else {
                        // Older versions use a broadcast permission instead, so only senders
                        // holding it reach the receiver.
                        purchaseContext.registerReceiver(udr1, filter,
                                "com.google.android.finsky.permission."
                                        + "PLAY_BILLING_LIBRARY_BROADCAST", null);
                    }
                    udr1.registered = true;
                    return;
                }
                return;
            }
        }

        ((BillingBroadcastReceiver) this.localReceiver).register((Context) this.context, filter);
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The unchecked cast to T is erased at run time, so the checked exception propagates
        // unchanged while the caller's T is inferred as an unchecked type.
        throw (T) thrown;
    }
}
