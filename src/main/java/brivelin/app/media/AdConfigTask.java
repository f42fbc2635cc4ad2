package brivelin.app.media;

import android.view.View;

import com.facebook.ads.AudienceNetworkAds;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.gms.internal.ads.U4_2;
import com.inmobi.sdk.InMobiSdk;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Timer;

import org.json.JSONArray;
import org.json.JSONObject;

import com.google.gson.Gson;

public final class AdConfigTask implements Runnable {
	public final MainActivity activity;
	public final JSONObject config;
	public final int mode;

	public AdConfigTask(MainActivity pThis, JSONObject data, int state) {
		this.mode = state;
		this.activity = pThis;
		this.config = data;
	}

	@Override
	public void run() {
		switch (mode) {
		case 0:
			AdHolder adHolder = new AdHolder();
			adHolder.adSizeOnRv = "banner";
			adHolder.admobIndex = 0;
			adHolder.inMobiIndex = 0;
			adHolder.fallbackIndex = 0;
			adHolder.shownCount = 0;
			adHolder.admobIds = new String[] { "admob" };
			adHolder.inMobiIds = new String[] { "admob" };
			adHolder.intervalMillis = 5 * 60 * 1000;
			JSONArray bannerBackup = config.optJSONArray("banner_backup");
			if (bannerBackup != null) {
				ArrayList<String> bannerList = (ArrayList<String>) new Gson().fromJson(bannerBackup.toString(), new ListTypeToken().getType());
				adHolder.facebookIds = bannerList.toArray(new String[0]);
			}
			adHolder.fallbackNetwork = config.optString("inter_backup", "admob");
			adHolder.adSizeOnRv = config.optString("adsize_on_rv", "banner");
			JSONArray rotatingBanner = config.optJSONArray("rotating_banner");
			JSONArray rotatingInter = config.optJSONArray("rotating_inter");
			if (rotatingBanner != null) {
				adHolder.admobIds = AdHolder.toStringArray(rotatingBanner);
			}
			if (rotatingInter != null) {
				adHolder.inMobiIds = AdHolder.toStringArray(rotatingInter);
			}
			String fullscreenInterval = config.optString("fullscreen_interval");
			String fullscreenSureshot = config.optString("fullscreen_sureshot");
			adHolder.pendingNetwork = fullscreenSureshot.isEmpty() ? null : fullscreenSureshot;
			if (!fullscreenInterval.isEmpty()) {
				adHolder.intervalMillis = Long.parseLong(fullscreenInterval);
			}

			JSONObject adAdmob = config.optJSONObject("admob");
			if (adAdmob != null) {
				String bannerId = adAdmob.optString("banner_id");
				String rectBannerId = adAdmob.optString("rect_banner_id");
				String interId = adAdmob.optString("inter_id");
				RewardedAdHolder admobIds = new RewardedAdHolder();
				List<String> test_ids = Collections.singletonList("19A779402D1127744C8CB32C7BA7DB05");
				RequestConfiguration build = new RequestConfiguration.Builder().setTestDeviceIds(test_ids).build();
				MobileAds.setRequestConfiguration(build);
				MobileAds.initialize(this.activity);
				adHolder.admobAd = admobIds;
				admobIds.bannerAdUnitId = bannerId;
				if (!rectBannerId.isEmpty()) {
					admobIds.rectAdUnitId = rectBannerId;
				}
				if (!interId.isEmpty()) {
					admobIds.interstitialAdUnitId = interId;
				}
			}
			JSONObject ad = config.optJSONObject("fb");
			if (ad != null) {
				String bannerId = ad.optString("banner_id");
				String rectBannerId = ad.optString("rect_banner_id");
				String interId = ad.optString("inter_id");
				AdSlot fbIds = new AdSlot();
				if (!AudienceNetworkAds.isInitialized(this.activity)) {
					AudienceNetworkAds.InitSettingsBuilder initSettingsBuilder = AudienceNetworkAds.buildInitSettings(this.activity);
					AdsInitListener2 adsInitListener = new AdsInitListener2();
					AudienceNetworkAds.InitSettingsBuilder settingsWithListener = initSettingsBuilder.withInitListener(adsInitListener);
					settingsWithListener.initialize();
				}
				adHolder.facebookAd = fbIds;
				fbIds.placement = bannerId;
				if (!rectBannerId.isEmpty()) {
					fbIds.key = rectBannerId;
				}
				if (!interId.isEmpty()) {
					fbIds.adUnitId = interId;
				}
			}
			if (config.optJSONObject("inmobi") != null) {
				AdConsentJson inmobi = new AdConsentJson();
				JSONObject inmobiAd = config.optJSONObject("inmobi");
				String accountId = inmobiAd.optString("acc_id");
				String inmobiBanner = inmobiAd.optString("banner_id");
				if (!inmobiBanner.isEmpty()) {
					inmobi.loadStartTime = Long.parseLong(inmobiBanner);
				}
				String inmobiRectBanner = inmobiAd.optString("rect_banner_id");
				if (!inmobiRectBanner.isEmpty()) {
					inmobi.loadedTime = Long.parseLong(inmobiRectBanner);
				}
				String inmobiInter = inmobiAd.optString("inter_id");
				if (!inmobiInter.isEmpty()) {
					inmobi.shownTime = Long.parseLong(inmobiInter);
					
				}
				JSONObject consentObject = AdConsentJson.buildConsentJson(this.activity, false);
				ControlsState initializationListener = new ControlsState(inmobi, config);
				InMobiSdk.init(this.activity, accountId, consentObject, initializationListener);
				adHolder.inMobiAd = inmobi;
			}
			JSONObject admobPopup = config.optJSONObject("pops_up_removal");
			if (admobPopup != null) {
				PopupConfig popupConfig = new PopupConfig();
				popupConfig.cooldownMillis = 0;
				popupConfig.delayMillis = 0;
				String popsUpText = admobPopup.optString("ui_text");
				String popsUpButton = admobPopup.optString("ui_btn");
				String popsUpRemovedAdsMsg = admobPopup.optString("reward_removed_msg");
				int popsUpShowAfter = admobPopup.optInt("ui_show_after");
				int popsUpShowAt = admobPopup.optInt("ui_show_at");
				String popupInterval = admobPopup.optString("fullscreen_interval");
				String reward_ads = admobPopup.optString("reward_ads");
				String reward_id = admobPopup.optString("reward_id");
				String reward_duration = admobPopup.optString("reward_duration");
				if (!popsUpText.isEmpty()) {
					popupConfig.title = popsUpText;
				}
				if (!popsUpButton.isEmpty()) {
					popupConfig.buttonLabel = popsUpButton;
				}
				if (!popsUpRemovedAdsMsg.isEmpty()) {
					popupConfig.subtitle = popsUpRemovedAdsMsg;
				}
				popupConfig.minCount = popsUpShowAfter;
				popupConfig.intervalCheckpoint = popsUpShowAt;
				if (!popupInterval.isEmpty()) {
					popupConfig.delayMillis = Long.parseLong(popupInterval);
				}
				if (!reward_ads.isEmpty()) {
					popupConfig.network = reward_ads;
				}
				if (!reward_id.isEmpty()) {
					popupConfig.adUnitId = reward_id;
				}
				if (!reward_duration.isEmpty()) {
					popupConfig.cooldownMillis = Long.parseLong(reward_duration);
				}
				adHolder.adConfig = popupConfig;
			}
			AdHolder.instance = adHolder;
			String timer = config.optString("init_timer", "2000");
			final AdHolder holder = AdHolder.instance;
			final MainActivity act = this.activity;
			final RewardListener adListener = this.activity.adListener;
			long delay = Long.parseLong(timer);
			new Timer().schedule(new U4_2(3, holder, act, adListener, false), delay);
			return;
		default:
			if (!AdHolder.isInitialized) {
				if (!AppUtils.isAdsRemoved(this.activity)) {
					AdHolder.isInitialized = true;
					AppUtils.prefString(this.activity, "sp_ads_remove", "_remove");
					View rootView = this.activity.findViewById(R.id.rootcontainer);
					this.activity.adListener = new RewardListener(rootView, "rect");
					new Thread(new AdConfigTask(activity, config, 0)).start();
					String openAdsId = config.optString("admob_open_ads", "");
					if (openAdsId.isEmpty()) {
						AppUtils.prefString(activity, "ADMOB_OPEN_ADS_ADS_ID", "_remove");
						AppOpenAdManager.instance = null;
						return;
					} 
					AppUtils.prefString(activity, "ADMOB_OPEN_ADS_ADS_ID", openAdsId);
					if (AppOpenAdManager.instance == null) {
						new Thread(new PoweredByRunnable(activity, openAdsId, 1)).start();
					}
				}
			}
			return;
		}
	}
}
