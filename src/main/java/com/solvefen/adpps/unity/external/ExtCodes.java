/*
 * Supplies every ad network and backend key from one AdSettings object, loaded when the instance
 * is built. It implements all nine key interfaces, so ConfigProvider's instanceof checks succeed
 * for each getter. Each accessor falls back both when no settings were loaded and when a field is
 * missing. Ad network keys fall back to an empty string, the two Parse keys to placeholder text,
 * the class name and server to fixed defaults, and the Unity test flag to false.
 */
package com.solvefen.adpps.unity.external;

import android.content.Context;
import android.support.annotation.Nullable;

import com.solvefen.adpps.unity.config.keys.AdUnitKeys;
import com.solvefen.adpps.unity.config.keys.AppIdConfig;
import com.solvefen.adpps.unity.config.keys.FacebookConfig;
import com.solvefen.adpps.unity.config.keys.ParseConfig;
import com.solvefen.adpps.unity.config.keys.PlacementConfig;
import com.solvefen.adpps.unity.config.keys.TappxConfig;
import com.solvefen.adpps.unity.config.keys.TapjoyConfig;
import com.solvefen.adpps.unity.config.keys.TapjoyOutConfig;
import com.solvefen.adpps.unity.config.keys.UnityAdsConfig;
import com.solvefen.adpps.unity.external.loader.SettingsLoader;
import com.solvefen.adpps.unity.external.settings.AdSettings;

public class ExtCodes
        implements AdUnitKeys, PlacementConfig, FacebookConfig, ParseConfig, AppIdConfig,
                   TapjoyConfig, TapjoyOutConfig, TappxConfig, UnityAdsConfig {

    /**
     * May be null, as its annotation allows; every accessor checks it before reading a field.
     */
    @Nullable
    private final AdSettings config;

    /**
     * Settings are read once here, so this instance keeps what it loaded; ConfigProvider builds a
     * new instance on each of its calls.
     */
    public ExtCodes(Context context) {
        config = SettingsLoader.load(context);
    }

    @Override
    public String interstitialKey() {
        if (config != null) {
            return config.getAdmobInterstitialKey() == null ? "" : config.getAdmobInterstitialKey();
        } else {
            return "";
        }
    }

    @Override
    public String bannerKey() {
        if (config != null) {
            return config.getAdmobBannerKey() == null ? "" : config.getAdmobBannerKey();
        } else {
            return "";
        }
    }

    @Override
    public String placement_id() {
        if (config != null) {
            return config.getAppnextPlacementId() == null ? "" : config.getAppnextPlacementId();
        } else {
            return "";
        }
    }

    @Override
    public String applicationKey() {
        // Unlike the ad keys, a missing Parse key gives placeholder text rather than an empty
        // string. Callers can tell it from a configured value only by comparing against that text.
        if (config != null) {
            return config.getParseAppId() == null ?
                    "YOUR_PARSE_APPLICATION_KEY" : config.getParseAppId();
        } else {
            return "YOUR_PARSE_APPLICATION_KEY";
        }
    }

    @Override
    public String clientKey() {
        if (config != null) {
            return config.getParseClientKey() == null ?
                    "YOUR_PARSE_CLIENT_KEY" : config.getParseClientKey();
        } else {
            return "YOUR_PARSE_CLIENT_KEY";
        }
    }

    @Override
    public String classQuery() {
        // This is the class name a Parse query such as LinkLoader.fetchHtmlUrl takes. With no
        // settings, or no entry, the fixed default is used.
        if (config != null) {
            return config.getParseClassQuery() == null ?
                    "v3_7" : config.getParseClassQuery() ;
        } else {
            return "v3_7";
        }
    }

    @Override
    public String server() {
        // The same fallback server address is used whether the settings are absent or just lack a
        // server entry.
        if (config != null) {
            return config.getParseServer() == null ?
                    "https://parse.backend.example/parse/" : config.getParseServer();
        } else {
            return "https://parse.backend.example/parse/";
        }
    }

    @Override
    public String developerID() {
        if (config != null) {
            return config.getStartappDeveloperId() == null ? "" : config.getStartappDeveloperId();
        } else {
            return "";
        }
    }

    @Override
    public String appID() {
        if (config != null) {
            return config.getStartappAppId() == null ? "" : config.getStartappAppId();
        } else {
            return "";
        }
    }

    @Override
    public String tapjoy_sdk_key() {
        if (config != null) {
            return config.getTapjoySdkKey() == null ? "" : config.getTapjoySdkKey();
        } else {
            return "";
        }
    }

    @Override
    public String key_tappx() {
        if (config != null) {
            return config.getTappxKey() == null ? "" : config.getTappxKey();
        } else {
            return "";
        }
    }

    @Override
    public String tapjoy_sdk_key_out() {
        if (config != null) {
            return config.getTapjoySdkKeyOut() == null ? "" : config.getTapjoySdkKeyOut();
        } else {
            return "";
        }
    }

    @Override
    public String fb_placement_id_interstitial() {
        if (config != null) {
            return config.getFbPlacementIdInterstitial() == null ? ""
                    : config.getFbPlacementIdInterstitial();
        } else {
            return "";
        }
    }

    @Override
    public String fb_placement_id_banner() {
        if (config != null) {
            return config.getFbPlacementIdBanner() == null ? "" :
                    config.getFbPlacementIdBanner();
        } else {
            return "";
        }
    }

    @Override
    public String fb_test_device() {
        if (config != null) {
            return config.getFbTestDevice() == null ? "" : config.getFbTestDevice();
        } else {
            return "";
        }
    }

    @Override
    public String unity_ads_game_id() {
        if (config != null) {
            return config.getUnityAdsGameId() == null ? "" : config.getUnityAdsGameId();
        } else {
            return "";
        }
    }

    @Override
    public boolean unity_ads_test_mode() {
        // Short-circuit order matters: a null config or a null Boolean both yield false before
        // unboxing, which would otherwise throw NullPointerException. Example: settings with test
        // mode unset give false, and settings with it set to true give true.
        return config != null && config.getUnityAdsTestMode() != null && config
                .getUnityAdsTestMode();

    }
}
