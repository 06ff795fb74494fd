/*
 * Creates an AdMob banner for an AdMobIdentity when its Observable is subscribed, and emits the
 * AdView once the SDK reports it loaded. A null context, missing ad unit config, failed load or
 * any exception ends the stream with onComplete and no item, so subscribers see an empty stream
 * rather than an error. The banner and the context are stored on the owner.
 */
package com.solvefen.adpps.unity.Identity.provider;

import android.content.Context;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.solvefen.adpps.unity.config2.ConfigProvider;
import com.solvefen.adpps.unity.config.keys.AdUnitKeys;
import com.solvefen.adpps.unity.util.LogUtils;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

final class AdMobBannerSubscriber implements ObservableOnSubscribe {
    private final Context context;
    private final AdMobIdentity owner;

    private AdMobBannerSubscriber(AdMobIdentity owner, Context context){
        this.owner = owner;
        this.context = context;
    }
    public static ObservableOnSubscribe create(AdMobIdentity owner, Context context){
        return new AdMobBannerSubscriber(owner, context);
    }

    @Override public void subscribe(final ObservableEmitter emitter) throws Exception {
        try {
            // Stored before the null check, so a null context also replaces the owner's previous
            // one.
            owner.context = context;
            if (context != null) {
                AdUnitKeys adMobConfig = ConfigProvider.getAdUnitConfig(owner.context.getApplicationContext());
                if (adMobConfig != null) {
                    owner.bannerView = new AdView(owner.context);
                    // BANNER is the standard 320x50 AdMob banner size.
                    owner.bannerView.setAdSize(AdSize.BANNER);
                    owner.bannerView.setAdUnitId(adMobConfig.bannerKey());
                    AdRequest adRequest = new AdRequest.Builder().build();
                    owner.bannerView.loadAd(adRequest);
                    owner.bannerView.setAdListener(new AdListener() {
                        @Override
                        public void onAdFailedToLoad(int i) {
                            // A failure completes the stream without emitting; the error code goes
                            // only to the superclass.
                            emitter.onComplete();
                            super.onAdFailedToLoad(i);
                        }

                        @Override
                        public void onAdLoaded() {
                            // The stream is not completed after this, so it stays open and emits
                            // again if the listener reports another load.
                            emitter.onNext(owner.bannerView);
                            super.onAdLoaded();
                        }
                    });
                }else emitter.onComplete();
            }else emitter.onComplete();
        }catch (Exception ex){
            // Exceptions are forwarded to the LogUtils listener when one is registered, then
            // turned into onComplete.
            if (LogUtils.getInstance().getListener() != null)
                LogUtils.getInstance().getListener().onLog(ex);
            emitter.onComplete();
        }
    }
}
