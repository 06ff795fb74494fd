package com.solvefen.adpps.unity.external.settings;

/**
 * The app's settings file, as SettingsLoader reads it. A key that the file leaves out is null.
 */
public class AdSettings {

    private String admobInterstitialKey;
    private String admobBannerKey;
    private String appnextPlacementId;
    private String parseAppId;
    private String parseClientKey;
    private String parseClassQuery;
    private String parseServer;
    private String startappDeveloperId;
    private String startappAppId;
    private String tapjoySdkKey;
    private String tapjoySdkKeyOut;
    private String tappxKey;
    private String fbPlacementIdInterstitial;
    private String fbPlacementIdBanner;
    private String fbTestDevice;
    private String unityAdsGameId;
    private Boolean unityAdsTestMode;

    public String getAdmobInterstitialKey() {
        return admobInterstitialKey;
    }

    public String getAdmobBannerKey() {
        return admobBannerKey;
    }

    public String getAppnextPlacementId() {
        return appnextPlacementId;
    }

    public String getParseAppId() {
        return parseAppId;
    }

    public String getParseClientKey() {
        return parseClientKey;
    }

    public String getParseClassQuery() {
        return parseClassQuery;
    }

    public String getParseServer() {
        return parseServer;
    }

    public String getStartappDeveloperId() {
        return startappDeveloperId;
    }

    public String getStartappAppId() {
        return startappAppId;
    }

    public String getTapjoySdkKey() {
        return tapjoySdkKey;
    }

    public String getTapjoySdkKeyOut() {
        return tapjoySdkKeyOut;
    }

    public String getTappxKey() {
        return tappxKey;
    }

    public String getFbPlacementIdInterstitial() {
        return fbPlacementIdInterstitial;
    }

    public String getFbPlacementIdBanner() {
        return fbPlacementIdBanner;
    }

    public String getFbTestDevice() {
        return fbTestDevice;
    }

    public String getUnityAdsGameId() {
        return unityAdsGameId;
    }

    public Boolean getUnityAdsTestMode() {
        return unityAdsTestMode;
    }
}
