/*
 * Loads the shared AdMob interstitial when an AdMobIdentity's load Observable is subscribed. If no
 * ad is loaded and ad unit config exists, it builds a new InterstitialAd, emits the owner when the
 * ad loads and completes if the load fails. If an ad is already loaded it emits the owner at once;
 * otherwise it completes with no item. Exceptions are logged through LogUtils and also end in
 * onComplete, so callers never receive onError.
 */
package com.solvefen.adpps.unity.Identity.provider;

import android.content.Context;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.orhanobut.logger.Logger;
import com.solvefen.adpps.unity.config2.ConfigProvider;
import com.solvefen.adpps.unity.config.keys.AdUnitKeys;
import com.solvefen.adpps.unity.util.LogUtils;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

final class AdMobInterstitialSubscriber implements ObservableOnSubscribe {
    private final AdMobIdentity owner;
    private final Context context;

    private AdMobInterstitialSubscriber(AdMobIdentity owner, Context context){
        this.owner = owner;
        this.context = context;
    }
    public static ObservableOnSubscribe create(AdMobIdentity owner, Context context){
        return new AdMobInterstitialSubscriber(owner, context);
    }
    @Override public void subscribe(final ObservableEmitter emitter) throws Exception {
        try {
            owner.context = context;
            AdUnitKeys adMobConfig = ConfigProvider.getAdUnitConfig(owner.context);
            if (!owner.isLoaded() && adMobConfig != null) {
                Logger.e("Load AdMob");
                // Built on the application context, so the static field keeps no reference to the
                // Activity passed in.
                AdMobIdentity.interstitialAd = new InterstitialAd(owner.context.getApplicationContext());
                AdMobIdentity.interstitialAd.setAdUnitId(adMobConfig.interstitialKey());
                AdRequest adRequest = new AdRequest.Builder().build();
                // The listener is attached before loadAd is called below, so its callbacks cover
                // this first request.
                AdMobIdentity.interstitialAd.setAdListener(new AdListener() {
                    @Override
                    public void onAdClosed() {
                        // After the ad is closed, a fresh request reloads it into the same object
                        // so a later show can find a loaded ad. If that reload succeeds,
                        // onAdLoaded fires again and emits the owner again while the subscriber is
                        // still attached.
                        if (AdMobIdentity.interstitialAd != null) {
                            AdRequest adRequest = new AdRequest.Builder().build();
                            AdMobIdentity.interstitialAd.loadAd(adRequest);
                        }
                    }

                    @Override
                    public void onAdFailedToLoad(int errorCode) {
                        Logger.e("admob error");
                        // A failure ends the stream with no item; the error code is not passed on.
                        emitter.onComplete();
                    }

                    @Override
                    public void onAdLoaded() {
                        Logger.e("admob loaded");
                        emitter.onNext(owner);
                    }

                    @Override
                    public void onAdOpened() {
                        super.onAdOpened();

                    }

                });
                AdMobIdentity.interstitialAd.loadAd(adRequest);
            } else if (owner.isLoaded()) {
                // An ad from an earlier subscription is reused without sending a new request.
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
