/*
 * Loads an AdMob interstitial for an OutAdMobIdentity on each subscription, creating a new
 * InterstitialAd on the context passed in without checking for an existing one. A successful load
 * sets the owner's loaded flag and emits the owner; a failed load or missing config completes the
 * stream with no item. Exceptions also complete it, without being passed to the LogUtils listener
 * as the other subscribers do.
 */
package com.solvefen.adpps.unity.Identity.provider;

import android.content.Context;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.orhanobut.logger.Logger;
import com.solvefen.adpps.unity.config2.ConfigProvider;
import com.solvefen.adpps.unity.config.keys.AdUnitKeys;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

final class OutAdMobSubscriber implements ObservableOnSubscribe {

    private final OutAdMobIdentity owner;
    private final Context context;

    private OutAdMobSubscriber(OutAdMobIdentity owner, Context context){
        this.owner = owner;
        this.context = context;
    }
    public static ObservableOnSubscribe create(OutAdMobIdentity owner, Context context){
        return new OutAdMobSubscriber(owner, context);
    }

    @Override public void subscribe(final ObservableEmitter emitter) throws Exception {
        // Logged on every subscription before the config check, so it appears even when nothing
        // gets loaded.
        Logger.e("Load AdMob");
        try {
            owner.context = context;
            AdUnitKeys adMobConfig = ConfigProvider.getAdUnitConfig(owner.context);
            if (adMobConfig == null) {
                emitter.onComplete();
            }else {
                // Uses the owner's context directly, not its application context as
                // AdMobInterstitialSubscriber does.
                owner.interstitialAd = new InterstitialAd(owner.context);
                owner.interstitialAd.setAdUnitId(adMobConfig.interstitialKey());
                AdRequest adRequest = new AdRequest.Builder().build();
                owner.interstitialAd.setAdListener(new AdListener(){
                    @Override public void onAdClosed() {
                        AdRequest adRequest = new AdRequest.Builder().build();
                    }
                    @Override
                    public void onAdLoaded() {
                        // The flag is set before emitting, so a subscriber that reads owner.loaded
                        // in onNext sees true.
                        owner.loaded = true;
                        emitter.onNext(owner);
                    }
                    @Override public void onAdFailedToLoad(int errorCode) {
                        emitter.onComplete();

                    }
                    @Override
                    public void onAdOpened() {

                        super.onAdOpened();

                    }
                });
                // The listener is in place before the request is sent, so this load's callbacks
                // are received.
                owner.interstitialAd.loadAd(adRequest);
            }
        }catch (Exception ex){
            emitter.onComplete();
        }
    }
}
