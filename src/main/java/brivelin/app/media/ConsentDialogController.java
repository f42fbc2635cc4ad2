/*
 * Handles what happens after a UMP consent form reports back. It reads the stored consent status,
 * and when status 3 comes with a refused first TCF purpose it blocks the user with a
 * non-cancelable dialog. Otherwise it runs the upgrade task and schedules a delayed dispatch. The
 * constructor captures everything the callback needs, and showConsentDialog shows a loaded form
 * and routes its completion to onConsentResult.
 */
package brivelin.app.media;

import android.app.Activity;
import android.app.AlertDialog;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;

import com.google.android.gms.internal.consent_sdk.zzj;

import org.json.JSONObject;

import consent.ConsentError;
import ads.ConsentManager;
import dialogs.CancelClickListener;

public final class ConsentDialogController {
    public final MainActivity activity;
    public final View anchorView;
    public final ConsentManager consentInfo;
    public final JSONObject config;
    public final AdConfigTask upgradeListener;
    public final View postView;

    public ConsentDialogController(MainActivity activity, View anchorView, ConsentManager consentInfo, JSONObject config, AdConfigTask upgradeListener, View postView) {
        this.activity = activity;
        this.anchorView = anchorView;
        this.consentInfo = consentInfo;
        this.config = config;
        this.upgradeListener = upgradeListener;
        this.postView = postView;
    }

    public final void onConsentResult(ConsentError error) {
        Activity activity = this.activity;
        // If AppHelper.isActivityGone reports the activity gone, nothing else runs, so no view or
        // dialog work reaches a dead window.
        if (AppHelper.isActivityGone(activity)) {
            return;
        }
        this.anchorView.performClick();
        if (error != null) {
            Log.w("AdsConsent", error.code + ": " + error.message);
        }
        ConsentManager consentInfo = this.consentInfo;
        zzj consentInformation = (zzj) consentInfo.consentInformation;
        boolean ready;
        // The ready flag e is read while holding lock c; until it is true, the stored
        // consent_status is not consulted.
        synchronized (consentInformation.c) {
            ready = consentInformation.e;
        }
        if (ready) {
            consentInformation.a.b.getInt("consent_status", 0);
        }
        JSONObject config = this.config;
        // gdpr_accept defaults to true, so the blocking dialog can appear unless the config turns
        // it off.
        boolean acceptRequired = config.optBoolean("gdpr_accept", true);
        zzj consentInformation2 = (zzj) consentInfo.consentInformation;
        boolean ready2;
        synchronized (consentInformation2.c) {
            ready2 = consentInformation2.e;
        }
        // An unready consent state counts as status 0, which never opens the blocking dialog.
        int consentStatus = !ready2 ? 0 : consentInformation2.a.b.getInt("consent_status", 0);
        AdConfigTask upgradeListener = this.upgradeListener;
        if (consentStatus == 3 && acceptRequired) {
            // An empty or missing purpose string skips the dialog. Only a present first character
            // other than '1' blocks: "0111" blocks, while "1011" and "" do not.
            String purposeConsents = PreferenceManager.getDefaultSharedPreferences(activity).getString("IABTCF_PurposeConsents", "");
            // The first purpose (storing information on the device) was not granted
            if (!purposeConsents.isEmpty() && !String.valueOf(purposeConsents.charAt(0)).equals("1")) {
                // The dialog is non-cancelable, so the user must pick Remove Ads or Accept
                // Consent. Returning right after it skips the upgrade task and the delayed
                // dispatch below for this result.
                new AlertDialog.Builder(activity).setCancelable(false)
                        .setMessage("Dear user,\nThis been a free app, needs your consent to show you relevant ads. Please accept the consent to proceed further. \n\nOr, you can subscribe to our monthly ADS REMOVAL PACK, and go completely ads-less")
                        .setNegativeButton("Remove Ads", new CancelClickListener(activity, 1))
                        .setPositiveButton("Accept Consent", new MultiAction(activity, consentInfo, upgradeListener, config, 1)).create().show();
                return;
            }
        }
        // When a() is true, the upgrade task runs on the UI thread and a mode-11 DispatchTask is
        // posted on postView after gdpr_update milliseconds (2000 when absent). A non-numeric
        // value makes Long.parseLong throw NumberFormatException.
        if (consentInformation2.a()) {
            activity.runOnUiThread(upgradeListener);
            long delay = Long.parseLong(config.optString("gdpr_update", "2000"));
            DispatchTask delayedTask = new DispatchTask(activity, consentInfo, 11, false);
            postView.postDelayed(delayedTask, delay);
        }
    }

    /** A consent form was loaded (ForwardingListener): shows it, then goes on as after any result. */
    public final void showConsentDialog(com.google.android.ump.ConsentForm form) {
        if (AppHelper.isActivityGone(this.activity)) {
            return;
        }
        // ConsentForm.show calls onConsentResult when the form is dismissed, passing a null error
        // when nothing went wrong.
        form.show(this.activity, this::onConsentResult);
    }
}
