/*
 * Runs one of many small jobs picked by an integer type, where the untyped target and argument are
 * cast to whatever that job needs. Cases 0 to 19 each have a job, and any other value falls to the
 * default, which resizes a zoom surface to a video size. The jobs cover interstitial ad
 * preloading, purchase restoration results, file-size progress, browser JavaScript calls, a local
 * asset HTTP response, player setup and layout measurements. Some jobs chain. Type 7 probes a file
 * size and posts a type 6 task to the UI thread with itself as target, so type 6 reaches the views
 * and activity through its parent task.
 */
package brivelin.app.media;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.IntentFilter;
import android.content.res.AssetManager;
import android.net.Uri;
import android.os.Build;
import android.text.Html;
import android.text.format.Formatter;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import billing.PurchaseTask;

import com.android.billingclient.api.Purchase;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.internal.consent_sdk.zzj;
import com.inmobi.ads.InMobiInterstitial;
import com.inmobi.sdk.InMobiSdk;
import com.otaliastudios.zoom.ZoomSurfaceView;

import androidx.media3.common.MediaItem;
import androidx.media3.common.VideoSize;
import androidx.media3.exoplayer.ExoPlayer;

import app.delegate.Delegate;
import ads.ConsentManager;

import web.HttpRequest;
import files.FileUtils;

import brivelin.app.lee.browser.WvqwertActivityQw;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.AbstractCollection;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Timer;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONObject;


import app.media.PurchaseHandler;

import state.PurchaseState;

import app.runnable.MultiTaskRunnable;
import app.runnable.DownloadStarter;
import tasks.SpaceFreeViews;



import brivelin.app.media.BrowserViewModel;

import holders.ViewHolder;


/**
 * Every field is final and set once. What target and argument hold depends entirely on type, so
 * callers must build each task in the order that the matching case in run casts them.
 */
public class DispatchTask implements Runnable {
    /**
     * Cast per case in run; for type 6 it is the type 7 task that posted it.
     */
    public final Object target;
    public final Object argument;
    public final int type;

    /**
     * Plain ordering: type first, then target and argument exactly as run will cast them.
     */
    public DispatchTask(int type, Object target, Object argument) {
        this.type = type;
        this.target = target;
        this.argument = argument;
    }

    // The first parameter becomes the argument and the second the target.
    public DispatchTask(Object target, Object argument, int type, boolean test) {
        this.type = type;
        this.target = argument;
        this.argument = target;
    }

    /**
     * Purchase listener form, fixed to type 2, so run treats the task as a PurchaseTask and the
     * list as the purchases of one callback.
     */
    public DispatchTask(PurchaseTask target, List purchases) {
        this.type = 2;
        this.target = target;
        this.argument = (AbstractCollection) purchases;
    }

    @Override // java.lang.Runnable
    public final void run() {
        String quoted = null;
        InputStream inputStream = null;
        // Each case ends in return, so exactly one job runs per call; a target or argument that
        // does not match the type fails with ClassCastException.
        switch (this.type) {
            case 0:
                // Preloads interstitials for up to three networks in this order: the AdMob holder,
                // the Facebook slot, then the InMobi entry; a null holder just skips that network.
                final AdHolder adHolder = (AdHolder) this.target;
                Activity activity = (Activity) this.argument;
                final RewardedAdHolder interstitialHolder = adHolder.admobAd;
                if (interstitialHolder != null) {
                    long time = interstitialHolder.interstitialLoadedTime;
                    // A load time of 0 means nothing was loaded; a zero or expired time drops the
                    // cached ad so the check below loads a fresh one.
                    if (time == 0 || !AppOpenAdManager.isLoadTimeValid(time)) {
                        interstitialHolder.interstitialAd = null;
                    }
                    // Loads only with a unit id, no cached ad and no load in flight; the flag is
                    // set before the call, so a second run while waiting starts no second load.
                    if (interstitialHolder.interstitialAdUnitId != null && interstitialHolder.interstitialAd == null && !interstitialHolder.interstitialLoading) {
                        interstitialHolder.interstitialLoading = true;
                        Timer timer = new Timer();
                        // The 15000 ms timeout task is armed first, and the same timer goes to the
                        // load callback.
                        timer.schedule(new TimeoutTask(interstitialHolder, 0), 15000L);
                        AdRequest adRequest = new AdRequest.Builder().build();
                        InterstitialAd.load(activity, interstitialHolder.interstitialAdUnitId, adRequest, new InterstitialLoadCallback(interstitialHolder, timer));
                    }
                }
                final AdSlot adSlot = adHolder.facebookAd;
                if (adSlot != null && adSlot.adUnitId != null && !adSlot.loading) {
                    com.facebook.ads.InterstitialAd currentAd = adSlot.interstitial;
                    // Reloads when there is no ad, it has not loaded, or it was invalidated; a
                    // slot already loading was excluded above.
                    if (currentAd == null || !currentAd.isAdLoaded() || adSlot.interstitial.isAdInvalidated()) {
                        adSlot.loading = true;
                        Timer slotTimer = new Timer();
                        slotTimer.schedule(new TimeoutTask2(adSlot, 0), 15000L);
                        com.facebook.ads.InterstitialAd oldAd = adSlot.interstitial;
                        // The previous ad object is destroyed before a new one replaces it in the
                        // slot.
                        if (oldAd != null) {
                            oldAd.destroy();
                        }
                        com.facebook.ads.InterstitialAd newAd = new com.facebook.ads.InterstitialAd(activity, adSlot.adUnitId);
                        adSlot.interstitial = newAd;
                        newAd.loadAd(newAd.buildLoadAdConfig().withAdListener(new InterstitialListener(adSlot, adHolder, activity, slotTimer)).build());
                    }
                }
                final AdConsentJson adConsentJson = adHolder.inMobiAd;
                // InMobi runs only when its loading flag is set and nothing is loaded yet;
                // shownTime doubles as the placement id and must be at least 1.
                if (adConsentJson != null && adConsentJson.loading && !adConsentJson.loaded) {
                    long placementId = adConsentJson.shownTime;
                    if (placementId >= 1 && !adConsentJson.shown) {
                        // Setting shown before the load keeps later runs from creating another
                        // InMobiInterstitial for this entry.
                        adConsentJson.shown = true;
                        Timer consentTimer = new Timer();
                        consentTimer.schedule(new ActionTask(1, adConsentJson), 15000L);
                        InMobiInterstitial inMobiInterstitial = new InMobiInterstitial(activity, placementId, new InterstitialListener2(adConsentJson, consentTimer, adHolder, activity));
                        adConsentJson.interstitial = inMobiInterstitial;
                        inMobiInterstitial.load();
                        return;
                    }
                    return;
                }
                return;
            case 1:
                // Swaps the progress view for the HTML message and reveals the footer; 8 and 0 are
                // View.GONE and View.VISIBLE.
                TaskRunnable taskRunnable = (TaskRunnable) this.target;
                ((View) ((ViewHolder) taskRunnable.state).progressView).setVisibility(8);
                ((TextView) ((ViewHolder) taskRunnable.state).messageView).setText(Html.fromHtml((String) this.argument, 63));
                ((TextView) ((ViewHolder) taskRunnable.state).messageView).setVisibility(0);
                ((View) ((ViewHolder) taskRunnable.state).footerView).setVisibility(0);
                return;
            case 2:
                // Each callback counts as one processed batch, and the final step waits until
                // processed reaches total, so with total 2 it runs only on the second callback.
                PurchaseTask purchaseTask = (PurchaseTask) this.target;
                ((PurchaseState) purchaseTask.state).processed++;
                List purchases = (List) this.argument;
                boolean noPurchases = purchases.isEmpty();
                PurchaseState purchaseState = (PurchaseState) purchaseTask.state;
                MainActivity mainActivity = (MainActivity) purchaseTask.activity;
                // An empty list still counts toward processed and can still trigger the final step
                // below.
                if (!noPurchases) {
                    Iterator iterator = purchases.iterator();
                    while (iterator.hasNext()) {
                        Purchase purchase = (Purchase) iterator.next();
                        purchase.getClass();
                        ArrayList productIdList = new ArrayList();
                        // Product ids come from a productIds array when present, otherwise from a
                        // single productId key; with neither key the list stays empty.
                        JSONObject json = purchase.c;
                        if (json.has("productIds")) {
                            JSONArray productIdArray = json.optJSONArray("productIds");
                            if (productIdArray != null) {
                                for (int i = 0; i < productIdArray.length(); i++) {
                                    productIdList.add(productIdArray.optString(i));
                                }
                            }
                        } else if (json.has("productId")) {
                            productIdList.add(json.optString("productId"));
                        }
                        Iterator productIterator = productIdList.iterator();
                        while (productIterator.hasNext()) {
                            String productId = (String) productIterator.next();
                            PurchaseHandler restoreState = (PurchaseHandler) purchaseTask.restoreState;
                            String messageProductId = (String) restoreState.receiver;
                            // A matching receiver id with a non-null message shows that message as
                            // a dialog for this product.
                            if (messageProductId != null && (String) restoreState.message != null && messageProductId.equals(productId)) {
                                AppHelper.showSimpleDialog(mainActivity, "Message", (String) restoreState.message);
                            }
                            // A product in the restore list marks the restore and stops scanning
                            // this purchase's other ids; restored lives in the shared state, so it
                            // stays set across later callbacks.
                            if (((ArrayList) restoreState.productIds).contains(productId)) {
                                purchaseState.restored = true;
                                break;
                            }
                        }
                        // Every purchase is acknowledged, whether or not it matched.
                        PurchaseHandler.acknowledgePurchase(purchase, mainActivity.disposable);
                    }
                }
                // Runs once the counts meet; result dialogs appear only when showProgress is set,
                // while the preference writes happen either way.
                if (purchaseState.total == purchaseState.processed) {
                    if (purchaseTask.showProgress && mainActivity.progressDialog != null) {
                        mainActivity.progressDialog.dismiss();
                        mainActivity.progressDialog = null;
                    }
                    if (purchaseState.restored) {
                        String title = purchaseTask.showProgress ? "Restoration Successful" : null;
                        AppHelper.prefString(mainActivity, "sp_ads_remove", "ph_ads_removed_ok");
                        AppHelper.prefString(mainActivity, "ADMOB_OPEN_ADS_ADS_ID", "_remove");
                        if (title != null) {
                            AppHelper.showSimpleDialog(mainActivity, title, "Please restart the app to enjoy a seamless ads-free experiance :)");
                        }
                    } else {
                        // Without a restore, a stored error JSON changes the ads preference and
                        // opens the GDPR consent flow.
                        JSONObject errorJson = (JSONObject) purchaseTask.errorJson;
                        if (errorJson != null) {
                            AppHelper.prefString(mainActivity, "sp_ads_remove", "_remove");
                            AppHelper.showGdprConsent(mainActivity, errorJson);
                        }
                        if (purchaseTask.showProgress) {
                            AppHelper.showSimpleDialog(mainActivity, "Restoration Error", "Sorry, your purchase could not be restored at this time.");
                        }
                    }
                    // The ads-remove button is refreshed after both outcomes.
                    AppHelper.updateAdsRemoveButton(mainActivity);
                    return;
                }
                return;
            case 3:
                PlayerFragment playerFragment = (PlayerFragment) this.target;
                // A fragment URL is run as JavaScript in the browser view; with no URL, the
                // fragment's metadata goes to BrowserViewModel.eventLive instead.
                String url = playerFragment.url;
                if (url != null) {
                    WvqwertActivityQw.runJavascript(((WvqwertActivityQw) this.argument).browserView, url);
                    return;
                } else {
                    BrowserViewModel.eventLive.f(playerFragment.metadata);
                    return;
                }
            case 4:
                // The size result counts as failed when its error string is set, and that failure
                // flag travels with the byte count.
                boolean noError = (String) ((HeadResult) this.argument).error == null;
                MultiTaskRunnable folderTask = (MultiTaskRunnable) this.target;
                ItemProgressUpdater itemProgressUpdater = (ItemProgressUpdater) folderTask.thirdArg;
                itemProgressUpdater.addBytes(((HeadResult) this.argument).contentLength, !noError);
                // When this item's flags say loaded, the same result is applied to every other
                // updater whose holder is not loaded yet, so they all share one probe.
                if (((AdFlags) folderTask.target).loaded) {
                    for (ItemProgressUpdater other : (ArrayList<ItemProgressUpdater>) folderTask.owner) {
                        if (!other.holder.loaded) {
                            other.addBytes(((HeadResult) this.argument).contentLength, !noError);
                            // Position -1 means the updater has no adapter row to refresh, so only
                            // its counters change.
                            if (other.position != -1) {
                                ItemProgressUpdater.applyToItem((QualityAdapter2) folderTask.firstArg, other);
                            }
                        }
                    }
                }
                if (itemProgressUpdater.position != -1) {
                    ItemProgressUpdater.applyToItem((QualityAdapter2) folderTask.firstArg, itemProgressUpdater);
                    return;
                }
                return;
            case 5:
                boolean listNoError = (String) ((HeadResult) this.argument).error == null;
                DownloadStarter listTask = (DownloadStarter) this.target;
                // Single-item form of type 4: add the bytes, then refresh the row without checking
                // position.
                ItemProgressUpdater updater = (ItemProgressUpdater) listTask.owner;
                updater.addBytes(((HeadResult) this.argument).contentLength, !listNoError);
                ItemProgressUpdater.applyToItem((QualityAdapter2) listTask.payload, updater);
                return;
            case 6:
                // The target is the type 7 task that posted this, so its target holds the views
                // and its argument is the Activity used for formatting.
                DispatchTask parent = (DispatchTask) this.target;
                ((FileSizeViews) parent.target).progressBar.setVisibility(8);
                // The spinner is hidden either way; an error reveals the action button, otherwise
                // the title shows the formatted size.
                if ((String) ((HeadResult) this.argument).error != null) {
                    ((FileSizeViews) parent.target).actionButton.setVisibility(0);
                    return;
                } else {
                    ((FileSizeViews) parent.target).titleView.setText("File Size: ".concat(Formatter.formatFileSize((Activity) parent.argument, ((HeadResult) this.argument).contentLength)));
                    return;
                }
            case 7:
                FileSizeViews fileSizeViews = (FileSizeViews) this.target;
                // The probe runs before the activity check, so it runs even if the activity is
                // gone by the time it finishes.
                HeadResult probeResult = AppHelper.probeContentLength(fileSizeViews.text, fileSizeViews.data);
                Activity hostActivity = (Activity) this.argument;
                // The UI update is posted only while the activity lives and the views' loaded flag
                // holds; otherwise the result is dropped.
                if (!AppHelper.isActivityGone(hostActivity) && fileSizeViews.loaded) {
                    hostActivity.runOnUiThread(new DispatchTask(6, this, probeResult));
                    return;
                }
                return;
            // Loads the request's URL into the browser activity's view.
            case 8:
                ((WvqwertActivityQw) this.argument).browserView.loadUrl(((LoadUrlRequest) this.target).url);
                return;
            case 9:
                // Prepares but does not start playback; the argument must be a URI string.
                MediaItem mediaSource = MediaItem.fromUri(Uri.parse((String) this.argument));
                ExoPlayer player = (ExoPlayer) this.target;
                player.setMediaItem(mediaSource);
                player.prepare();
                return;
            case 10:
                // The progress dialog is dismissed before the result is handled; a null activity
                // still passes the alive check below.
                HttpRequestTask2 requestTask = (HttpRequestTask2) this.target;
                ((android.app.Dialog) requestTask.view).dismiss();
                HttpCallbackResult callbackResult = (HttpCallbackResult) this.argument;
                Activity requestActivity = (Activity) requestTask.payload;
                if (requestActivity == null || !AppHelper.isActivityGone(requestActivity)) {
                    String error = (String) callbackResult.error;
                    if (error != null) {
                        AppHelper.showSimpleDialog(requestActivity, "Error", error);
                    } else {
                        // The callback type picks the handler; a null type throws
                        // NullPointerException at getClass, and unknown types do nothing.
                        String callbackType = (String) callbackResult.target;
                        callbackType.getClass();
                        if (callbackType.equals("http_cb_main")) {
                            // MainActivity.initialized is static, so remote config is applied at
                            // most once per process, even across activity instances.
                            if (requestActivity instanceof MainActivity && !MainActivity.initialized) {
                                MainActivity.initialized = true;
                                AppHelper.applyRemoteConfig((MainActivity) requestActivity, (String) callbackResult.body);
                            }
                        } else if (callbackType.equals("http_cb_web")) {
                            // Needs both a loaded JS template and a browser activity with a view;
                            // otherwise the web callback is skipped without notice.
                            String jsTemplate = AppHelper.jsParser;
                            if (jsTemplate != null && (requestActivity instanceof WvqwertActivityQw)) {
                                WvqwertActivityQw browserActivity = (WvqwertActivityQw) requestActivity;
                                if (browserActivity.browserView != null) {
                                    // The response body is parked under a random id and the page script receives both ids.
                                    String responseId = String.valueOf(Math.random());
                                    JsBridge.DATA_HOLDER.put(responseId, (String) callbackResult.body);
                                    // For example, referer r1 and random id 0.42 give
                                    // {req_id:"r1",res_id:"0.42"}, which replaces the first
                                    // literal <|lee_replace|> in the template; Pattern.quote keeps
                                    // the bars from acting as regex alternation.
                                    String requestInfo = "{req_id:\"" + (String) callbackResult.referer + "\",res_id:\"" + responseId + "\"}";
                                    WvqwertActivityQw.runJavascript(browserActivity.browserView, jsTemplate.replaceFirst(Pattern.quote("<|lee_replace|>"), requestInfo));
                                }
                            }
                        }
                    }
                }
                // The completion message is shown after any handling, even for a gone activity,
                // and an error replaces it with a generic text.
                String completionMessage = (String) requestTask.owner;
                if (completionMessage != null) {
                    AppHelper.showSimpleDialog(requestActivity, "Message", (String) callbackResult.error != null ? "Error: Some error occured..." : completionMessage);
                    return;
                }
                return;
            case 11:
                MainActivity consentActivity = (MainActivity) this.argument;
                if (!AppHelper.isActivityGone(consentActivity)) {
                    zzj consentInformation = (zzj) ((ConsentManager) this.target).consentInformation;
                    boolean ready;
                    // The ready flag is read while holding the monitor of consentInformation.c.
                    synchronized (consentInformation.c) {
                        ready = consentInformation.e;
                    }
                    // Consent counts as obtained only when ready and the stored consent_status
                    // equals 3; when not ready, 0 stands in and never matches.
                    boolean consentObtained = (!ready ? 0 : consentInformation.a.b.getInt("consent_status", 0)) == 3;
                    AdHolder holder = AdHolder.instance;
                    if (holder != null) {
                        boolean consentMissing = !consentObtained;
                        // Only InMobi gets the update, built with the missing-consent flag;
                        // without an AdHolder or an InMobi ad nothing happens.
                        if (holder.inMobiAd != null) {
                            InMobiSdk.updateGDPRConsent(AdConsentJson.buildConsentJson(consentActivity, consentMissing));
                            return;
                        }
                        return;
                    }
                    return;
                }
                return;
            case 12:
                // Reveals the view only while the main activity is still alive.
                if (!AppHelper.isActivityGone((MainActivity) this.argument)) {
                    ((View) this.target).setVisibility(0);
                }
                return;
            case 13:
                HttpRequest httpRequest = (HttpRequest) this.argument;
                // The file query parameter names an asset path; without it, or if opening fails,
                // the response is a 404.
                String queryParameter = Uri.parse(httpRequest.getUri().toString()).getQueryParameter("file");
                if (queryParameter != null) {
                    AssetManager assets = ((HttpMyService) ((Delegate) this.target).target).getAssets();
                    try {
                        inputStream = assets.open(queryParameter);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    if (inputStream != null) {
                        try {
                            // available() supplies both the announced length and the copy limit.
                            int length = inputStream.available();
                            String mimeType = FileUtils.getMimeType(queryParameter);
                            if (mimeType == null) {
                                mimeType = "application/octet-stream";
                            }
                            FileStreamer.setCorsHeaders(httpRequest.getSession(), mimeType, length);
                            httpRequest.writeRange(200, length);
                            OutputStream outputStream = httpRequest.getOutputStream();
                            // Chunks are at most 102400 bytes, so a length of 250000 uses buffers
                            // of 102400, 102400 and then 45200; a zero length gives an empty
                            // buffer, read returns 0 and the loop ends.
                            byte[] buffer = new byte[(int) Math.min(102400L, length)];
                            long written = 0;
                            while (true) {
                                int read = inputStream.read(buffer);
                                // Stops at end of stream or once the announced length has been
                                // written.
                                if (read <= 0) {
                                    return;
                                }
                                outputStream.write(buffer, 0, read);
                                written += read;
                                if (written >= length) {
                                    return;
                                }
                                buffer = new byte[(int) Math.min(102400L, length - written)];
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        } finally {
                            FileStreamer.respondWithError(httpRequest, 400, "Error: Missed request maybe?", "text/plain");
                        }
                        return;
                    }
                }
                FileStreamer.respondWithError(httpRequest, 404, "Error: Unknown error[local]", "text/plain");
                return;
            case 14:
                SpaceFreeViews spaceFreeViews = (SpaceFreeViews) this.target;
                // Stage 1 shows the estimated size that can be freed; any other stage is the
                // finished cleanup, where a null message means success and the freed size comes
                // from the count view's tag.
                int stage = spaceFreeViews.stage;
                String message = (String) this.argument;
                if (stage == 1) {
                    ((LinearLayout) spaceFreeViews.progressLayout).setVisibility(8);
                    ((TextView) spaceFreeViews.resultView).setText(message + " of space can be freed up");
                    ((TextView) spaceFreeViews.resultView).setVisibility(0);
                } else {
                    ((AlertDialog) spaceFreeViews.dialog).dismiss();
                    Context context = (Context) spaceFreeViews.context;
                    if (message == null) {
                        AppHelper.showSimpleDialog(context, "SUCCESS", (String) ((View) spaceFreeViews.countView).getTag() + " of space successfully freed.");
                    } else {
                        AppHelper.showSimpleDialog(context, "ERROR", message);
                    }
                }
                return;
            case 15:
                String path = (String) this.argument;
                if (path != null) {
                    // Uri.encode leaves apostrophes alone, so they become %27 to keep the
                    // single-quoted JS string intact; a b'c becomes 'a%20b%27c'. A null path calls
                    // ph_fn_saved with no argument.
                    quoted = "'" + Uri.encode(path).replace("'", "%27") + "'";
                } else {
                    quoted = "";
                }
                WvqwertActivityQw.runJavascript(((KeyedActionTask) this.target).owner.activity.browserView, "(function(){window.ph_fn_saved(" + quoted + ")}())");
                return;
            case 16:
                NewExoAct newExoAct = (NewExoAct) this.target;
                // A load failure shows an error dialog but does not stop ad preloading or the
                // picture-in-picture setup.
                try {
                    newExoAct.player.setMediaItem((MediaItem) this.argument);
                    newExoAct.player.prepare();
                    newExoAct.player.play();
                } catch (Exception e) {
                    AppHelper.showSimpleDialog(newExoAct, "Error", e.getMessage());
                }
                AdHolder playerAds = AdHolder.instance;
                if (playerAds != null) {
                    playerAds.preload(newExoAct);
                }
                // Picture-in-picture needs the system feature and API 26; the media-control
                // receiver for prev, play and pause is registered only when at least two PiP
                // actions fit.
                if (newExoAct.getPackageManager().hasSystemFeature("android.software.picture_in_picture") && Build.VERSION.SDK_INT >= 26) {
                    if (newExoAct.getMaxNumPictureInPictureActions() >= 2) {
                        ControlsState playerHelper = new ControlsState();
                        playerHelper.context = newExoAct;
                        MediaControlReceiver pipActionReceiver = new MediaControlReceiver(playerHelper, newExoAct);
                        playerHelper.owner = pipActionReceiver;
                        IntentFilter intentFilter = new IntentFilter();
                        intentFilter.addAction("prev");
                        intentFilter.addAction("play");
                        intentFilter.addAction("pause");
                        HttpRequest.registerReceiverCompat(newExoAct, pipActionReceiver, intentFilter, 4);
                        newExoAct.receiverHolder = playerHelper;
                    }
                    PlayerHelper currentHelper = newExoAct.receiverHolder;
                    // PiP params are set even without the receiver, with null actions in that
                    // case.
                    newExoAct.setPictureInPictureParams(newExoAct.buildPipParams(currentHelper != null ? currentHelper.buildNotificationActions() : null));
                    return;
                }
                return;
            case 17:
                NewExoAct exoActivity = (NewExoAct) this.argument;
                // Half the gesture view's width offsets the track ends so the view centers on
                // them: width 40 and a track from 100 to 500 give minX 80, maxX 480 and barWidth
                // 400.
                int width = exoActivity.gestureView.getWidth() / 2;
                SeekTouchListener seekTouchListener = (SeekTouchListener) this.target;
                seekTouchListener.minX = seekTouchListener.trackView.getLeft() - width;
                seekTouchListener.maxX = seekTouchListener.trackView.getRight() - width;
                seekTouchListener.barWidth = seekTouchListener.maxX - seekTouchListener.minX;
                exoActivity.gestureView.setX(seekTouchListener.minX);
                seekTouchListener.barLeft = seekTouchListener.thumbView.getLeft();
                seekTouchListener.thumbView.getRight();
                seekTouchListener.getClass();
                seekTouchListener.thumbView.getWidth();
                int thumbLeft = seekTouchListener.barLeft;
                seekTouchListener.getClass();
                return;
            case 18:
                ZoomState zoomState = (ZoomState) this.target;
                // Adds the view's height to the running value instead of replacing it, so repeated
                // runs accumulate.
                zoomState.mode = ((View) this.argument).getHeight() + zoomState.mode;
                return;
            case 19:
                ZoomState controlsZoomState = (ZoomState) this.target;
                // Same accumulation, using the controls group height.
                controlsZoomState.mode = ((NewExoAct) this.argument).controlsHider.controlsGroup.getHeight() + controlsZoomState.mode;
                return;
            default:
                // Every type outside 0 to 19 lands here, with target a ZoomState and argument a
                // VideoSize.
                ZoomSurfaceView zoomSurfaceView = ((ZoomState) this.target).zoomView;
                VideoSize point = (VideoSize) this.argument;
                float x = point.width;
                float y = point.height;
                // The zoom view's content takes the video's size (unchanged sizes cause no layout).
                zoomSurfaceView.setContentSize(x, y);
                return;
        }
    }
}
