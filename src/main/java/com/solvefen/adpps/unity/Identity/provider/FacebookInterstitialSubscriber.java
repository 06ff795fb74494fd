/*
 * Loads a Facebook interstitial when a FacebookIdentity's load Observable is subscribed. When
 * config is present it creates a new InterstitialAd on the application context for the
 * interstitial placement. It emits the owner when the ad loads and completes when the SDK reports
 * an error; with no config it completes at once. Exceptions are logged through LogUtils and turned
 * into onComplete, so subscribers never get onError.
 */
package com.solvefen.adpps.unity.Identity.provider;

import android.content.Context;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSettings;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.orhanobut.logger.Logger;
import com.solvefen.adpps.unity.config2.ConfigProvider;
import com.solvefen.adpps.unity.config.keys.FacebookConfig;
import com.solvefen.adpps.unity.util.LogUtils;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

final class FacebookInterstitialSubscriber implements ObservableOnSubscribe {
    private final Context context;
    private final FacebookIdentity owner;

    private FacebookInterstitialSubscriber(FacebookIdentity owner, Context context){
        this.owner = owner;
        this.context = context;
    }

    public static ObservableOnSubscribe create(FacebookIdentity owner, Context context){
        return new FacebookInterstitialSubscriber(owner, context);
    }


    @Override public void subscribe(final ObservableEmitter emitter) throws Exception {
        try {
            owner.context = context;
            FacebookConfig facebookConfig = ConfigProvider.getFacebookConfig(owner.context);
            if (!owner.isLoaded() && facebookConfig != null) {
                Logger.e("Load Facebook");
                // Registers the configured test device hash with the SDK so that device receives
                // test ads; null or empty values are skipped.
                if (facebookConfig.fb_test_device() != null && !facebookConfig.fb_test_device().isEmpty())
                    AdSettings.addTestDevice(facebookConfig.fb_test_device());
                // Each load replaces the owner's interstitial, built on the application context
                // rather than the context passed in.
                owner.interstitialAd = new InterstitialAd(owner.context.getApplicationContext(), facebookConfig.fb_placement_id_interstitial());
                // The listener is attached before loadAd below, so callbacks from this request are
                // received.
                owner.interstitialAd.setAdListener(new InterstitialAdListener() {
                    @Override
                    public void onInterstitialDisplayed(Ad ad) {

                    }

                    @Override
                    public void onInterstitialDismissed(Ad ad) {

                    }

                    @Override
                    public void onError(Ad ad, AdError adError) {
                        // Logs the SDK's error message and code, then ends the stream with no
                        // item.
                        Logger.e("Facebook error " + adError.getErrorMessage() + "  " + adError.getErrorCode());
                        emitter.onComplete();
                    }

                    @Override
                    public void onAdLoaded(Ad ad) {
                        Logger.e("Facebook loaded");
                        // The stream is left open after this emission.
                        emitter.onNext(owner);
                    }

                    @Override
                    public void onAdClicked(Ad ad) {

                    }

                    @Override
                    public void onLoggingImpression(Ad ad) {

                    }
                });

                owner.interstitialAd.loadAd();
            } else if (owner.isLoaded()) {
                emitter.onNext(owner);
            } else {
                emitter.onComplete();
            }
        }catch (Exception ex){
            if (LogUtils.getInstance().getListener() != null)
                LogUtils.getInstance().getListener().onLog(ex);
            emitter.onComplete();
        }
    }
}
