package brivelin.app.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;
import android.view.View;

import app.media.PurchaseHandler;
import com.google.android.gms.internal.consent_sdk.zzj;
import configserver.InitConfigServer;
import testing.Activities;
import testing.Looping;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Ads and consent through the stand-ins: every load reports no fill and the app goes on without. */
@RunWith(RobolectricTestRunner.class)
public class AdsTest {
    private InitConfigServer server;
    private JSONObject config;

    @Before
    public void setUp() throws Exception {
        Activities.track();
        server = InitConfigServer.start();
        config = new JSONObject(InitConfigServer.readDefault());
        MainActivity.initUrl = server.url();
        AdHolder.instance = null;
        AppOpenAdManager.instance = null;
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.POST_NOTIFICATIONS, Manifest.permission.READ_MEDIA_VIDEO,
                Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_AUDIO);
    }

    @After
    public void tearDown() {
        Activities.end();
        server.stop();
    }

    @Test
    public void consentThenEveryAdReportsNoFillAndTheScreensWorkWithout() throws Exception {
        config.getJSONObject("ads").put("gdpr", true).put("init_timer", "100").put("admob_open_ads", "app_open")
                .put("rotating_banner", new JSONArray().put("admob").put("fb"))
                .put("fb", new JSONObject().put("banner_id", "fb_banner").put("inter_id", "fb_inter"));
        server.setJson(config.toString());
        MainActivity main = AppStartTest.startApp().get();

        // UMP: the update finds no consent needed, so ads may be requested.
        assertTrue(((zzj) ads.ConsentManager.instance.consentInformation).a());
        // Banner: admob, then the next network in rotation, then the retry timer (10 s).
        assertTrue(Looping.waitFor(() -> AdHolder.instance != null && AdHolder.instance.retryTimer != null, 5000));
        AdHolder holder = AdHolder.instance;
        assertTrue(main.adListener.task instanceof com.facebook.ads.AdView);
        // Interstitials (admob, fb) and the rewarded ad: loaded, no fill, nothing kept.
        RewardedAdHolder admob = holder.admobAd;
        assertTrue(Looping.waitFor(() -> admob.rewardedAd == null && !admob.loading && !admob.interstitialLoading, 2000));
        assertNull(admob.interstitialAd);
        assertFalse(holder.facebookAd.interstitial.isAdLoaded());
        // App-open ad: loaded on start, no fill.
        AppOpenAdManager open = AppOpenAdManager.instance;
        assertNotNull(open);
        assertTrue(Looping.waitFor(() -> !open.isLoading, 2000));
        assertNull(open.appOpenAd);

        // The screens work without an ad: settings (which asks for fullscreen ads) and the main menu.
        shadowOf(main).clickMenuItem(R.id.action_settings);
        Intent settings = shadowOf(main).getNextStartedActivity();
        Robolectric.buildActivity(InstafbAppSettingsActivityQw.class, settings).setup();
        Looping.waitFor(() -> false, 300);
        shadowOf(main).clickMenuItem(R.id.action_download);
        assertNotNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void aConfigWithoutAFullscreenIntervalKeepsTheFiveMinuteDefault() throws Exception {
        config.getJSONObject("ads").put("init_timer", "100").remove("fullscreen_interval");
        server.setJson(config.toString());
        AppStartTest.startApp().get();
        assertTrue("the ads are set up", Looping.waitFor(() -> AdHolder.instance != null, 5000));
        assertEquals(5 * 60 * 1000, AdHolder.instance.intervalMillis);
    }

    @Test
    public void theRewardPopupShowsTheRewardedAdLoadedWhileNoInterstitialIs() throws Exception {
        config.getJSONObject("ads").put("init_timer", "100").getJSONObject("pops_up_removal").put("ui_show_after", 0).put("ui_show_at", 1);
        server.setJson(config.toString());
        MainActivity main = AppStartTest.startApp().get();
        assertTrue(Looping.waitFor(() -> AdHolder.instance != null && AdHolder.instance.admobAd != null
                && AdHolder.instance.admobAd.rewardedAd == null && !AdHolder.instance.admobAd.loading, 5000));
        // a network that filled the rewarded request just now (the stand-in never fills)
        java.util.List<android.app.Activity> shown = new java.util.ArrayList<>();
        RewardedAdHolder admob = AdHolder.instance.admobAd;
        admob.rewardedAd = new com.google.android.gms.ads.rewarded.RewardedAd() {
            @Override public void setFullScreenContentCallback(com.google.android.gms.ads.FullScreenContentCallback callback) {}
            @Override public void show(android.app.Activity activity, com.google.android.gms.ads.OnUserEarnedRewardListener listener) { shown.add(activity); }
        };
        admob.rewardedLoadedTime = System.currentTimeMillis();
        shadowOf(main).clickMenuItem(R.id.action_download);
        android.app.Activity list = Robolectric.buildActivity(brivelin.app.lee.dlqwert.DlqwertActivityQw.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        list.findViewById(R.id.ad_reward_promo_button).performClick();
        assertEquals(java.util.List.of(list), shown);
    }

    @Test
    public void aCountryOnTheNoAdsListGetsNoAdsAndNoPurchaseOffer() throws Exception {
        TelephonyManager phone = (TelephonyManager) RuntimeEnvironment.getApplication().getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(phone).setNetworkCountryIso("de");
        server.setJson(config.put("no_ads", new JSONArray().put("DE")).toString());
        MainActivity main = AppStartTest.startApp().get();
        Looping.waitFor(() -> false, 500);

        assertNull(AdHolder.instance);
        assertNull(PurchaseHandler.instance);
        assertEquals(View.GONE, main.bottomText.getVisibility());
        shadowOf(main).clickMenuItem(R.id.bottom_text_view);
        assertTrue(Looping.waitFor(() -> InitPopupsTest.shown().contains("Can't initiate purchase at this time!"), 5000));
    }
}
