/*
 * Loads an Appnext interstitial when an AppnextIdentity's load Observable is subscribed. With no
 * placement config it completes at once. Otherwise it creates a new Interstitial for the
 * configured placement on the owner, emits the owner when the ad loads and completes when the SDK
 * reports an error. Exceptions are logged through LogUtils and turned into onComplete.
 */
package com.solvefen.adpps.unity.Identity.provider;

import android.content.Context;

import com.appnext.ads.interstitial.Interstitial;
import com.appnext.core.callbacks.OnAdError;
import com.appnext.core.callbacks.OnAdLoaded;
import com.solvefen.adpps.unity.config2.ConfigProvider;
import com.solvefen.adpps.unity.config.keys.PlacementConfig;
import com.solvefen.adpps.unity.util.LogUtils;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

final class AppnextSubscriber implements ObservableOnSubscribe {
    private final AppnextIdentity owner;
    private final Context context;

    private AppnextSubscriber(AppnextIdentity owner, Context context){
        this.owner = owner;
        this.context = context;
    }

    public static ObservableOnSubscribe create(AppnextIdentity owner, Context context){
        return new AppnextSubscriber(owner, context);
    }


    @Override public void subscribe(final ObservableEmitter emitter) throws Exception {
        try{
            // Unlike the AdMob and Facebook subscribers, this one does not set owner.context; the
            // context goes straight to the SDK.
            PlacementConfig configApp = ConfigProvider.getPlacementConfig(context);

            if (configApp == null){
                emitter.onComplete();
            }else{
                // Each subscription replaces any previous interstitial on the owner, whether it
                // had loaded or not.
                owner.interstitial = new Interstitial(context, configApp.placement_id());
                // Both callbacks are registered before loadAd, so a result from that request is
                // received.
                owner.interstitial.setOnAdLoadedCallback(new OnAdLoaded() {
                    @Override
                    public void adLoaded(String s) {
                        emitter.onNext(owner);
                    }
                });
                owner.interstitial.setOnAdErrorCallback(new OnAdError() {
                    @Override
                    public void adError(String s) {
                        // The error string is dropped, and the stream just completes with no item.
                        emitter.onComplete();
                    }
                });
                owner.interstitial.loadAd();
            }
        }catch (Exception ex){
           if (LogUtils.getInstance().getListener() != null)
               LogUtils.getInstance().getListener().onLog(ex);
           emitter.onComplete();
        }
    }
}
