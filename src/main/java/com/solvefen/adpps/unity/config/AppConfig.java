package com.solvefen.adpps.unity.config;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's ad configuration as the backend holds it. A list that the backend leaves out
 * stays empty.
 */
public class AppConfig {

    public static class SettingApp {
        private boolean active;
        private boolean banner;
        @SerializedName("app_count")
        private int appCount;
        @SerializedName("refresh_minutes")
        private int refreshMinutes;

        public boolean isActive() {
            return active;
        }

        public boolean isBannerEnabled() {
            return banner;
        }

        public int getAppCount() {
            return appCount;
        }

        public int getRefreshMinutes() {
            return refreshMinutes;
        }
    }

    @SerializedName("setting_app")
    private SettingApp settingApp = new SettingApp();
    @SerializedName("pub_interstitial")
    private List<PubInterstitialConfig> pubInterstitial = new ArrayList<>();
    @SerializedName("pub_banner")
    private List<PubBannerConfig> pubBanner = new ArrayList<>();
    @SerializedName("pub_basetask")
    private List<PubBaseTaskConfig> pubBaseTask = new ArrayList<>();
    @SerializedName("store_pub")
    private List<String> storePub = new ArrayList<>();

    public SettingApp getSettingApp() {
        return settingApp;
    }

    public List<PubInterstitialConfig> getPubInterstitial() {
        return pubInterstitial;
    }

    public List<PubBannerConfig> getPubBanner() {
        return pubBanner;
    }

    public List<PubBaseTaskConfig> getPubBaseTask() {
        return pubBaseTask;
    }

    public List<String> getStorePub() {
        return storePub;
    }
}
