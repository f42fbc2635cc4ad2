/*
 * Builds the consent JSON object for ad requests from the IAB TCF consent string in default shared
 * preferences. Its public fields hold load and show state for one InMobi interstitial.
 */
package brivelin.app.media;

import android.app.Activity;
import android.preference.PreferenceManager;

import com.inmobi.ads.InMobiInterstitial;

import org.json.JSONObject;

public final class AdConsentJson {
    public InMobiInterstitial interstitial;
    public long loadStartTime;
    public long loadedTime;
    public long shownTime;
    public boolean loaded = false;
    public boolean shown = false;
    public boolean loading = false;

    public static JSONObject buildConsentJson(Activity activity, boolean isSpecialPackage) {
        JSONObject consentJson = new JSONObject();
        // A special package skips the preference read, so its JSON always reports no consent
        // string and gdpr "0".
        String tcString = isSpecialPackage ? null : PreferenceManager.getDefaultSharedPreferences(activity).getString("IABTCF_TCString", null);
        try {
            consentJson.put("gdpr_consent_available", tcString != null);
            consentJson.put("gdpr", tcString != null ? "1" : "0");
            consentJson.toString();
            if (tcString != null) {
                consentJson.put("gdpr_consent", tcString);
            }
        } catch (Exception unused) {
        }
        // Any JSON exception is swallowed, so the caller can get a partly filled object instead of
        // an error.
        return consentJson;
    }
}
