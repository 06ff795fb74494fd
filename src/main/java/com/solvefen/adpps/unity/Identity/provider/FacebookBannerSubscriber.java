/*
 * Creates a Facebook banner for a FacebookIdentity when its loadView Observable is subscribed. The
 * AdView is emitted right after its load starts, not when the ad arrives, so the subscriber can
 * place the view early. When the ad does load, the owner becomes ADpps.exitListener, and a load
 * error completes the stream. A null context, missing config or any exception completes the stream
 * without an item.
 */
package com.solvefen.adpps.unity.Identity.provider;

import android.content.Context;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.orhanobut.logger.Logger;
import com.solvefen.adpps.unity.ADpps;
import com.solvefen.adpps.unity.config2.ConfigProvider;
import com.solvefen.adpps.unity.config.keys.FacebookConfig;
import com.solvefen.adpps.unity.util.LogUtils;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

final class FacebookBannerSubscriber implements ObservableOnSubscribe {
    private final Context context;
    private final FacebookIdentity owner;

    private FacebookBannerSubscriber(FacebookIdentity owner, Context context){
        this.owner = owner;
        this.context = context;
    }
    public static ObservableOnSubscribe create(FacebookIdentity owner, Context context){
        return new FacebookBannerSubscriber(owner, context);
    }

    @Override public void subscribe(final ObservableEmitter emitter) throws Exception {
        try {
            owner.context = context;
            if (context != null) {
                FacebookConfig facebookConfig = ConfigProvider.getFacebookConfig(owner.context.getApplicationContext());
                if (facebookConfig != null) {
                    // BANNER_HEIGHT_50 is the Facebook SDK's banner that is 50 dp high; the
                    // placement comes from the banner field of the Facebook config.
                    owner.bannerView = new AdView(context, facebookConfig.fb_placement_id_banner(), AdSize.BANNER_HEIGHT_50);
                    owner.bannerView.loadAd();
                    owner.bannerView.setAdListener(new AdListener() {
                        @Override
                        public void onError(Ad ad, AdError adError) {
                            // The view has already been emitted, so an error here only completes
                            // the stream after the subscriber has received it.
                            emitter.onComplete();
                        }

                        @Override
                        public void onAdLoaded(Ad ad) {
                            Logger.e("Recibido banner FB");
                            // The owner is registered as the static exit listener only after a
                            // banner is actually received, so a failed banner leaves the exit
                            // listener unchanged.
                            ADpps.exitListener = owner;
                        }

                        @Override
                        public void onAdClicked(Ad ad) {

                        }

                        @Override
                        public void onLoggingImpression(Ad ad) {

                        }
                    });
                    // Emitted without waiting for onAdLoaded; the stream stays open so the
                    // listener can still complete it.
                    emitter.onNext(owner.bannerView);
                } else emitter.onComplete();
            }else emitter.onComplete();
        } catch (Exception ex) {
            // Exceptions go to the LogUtils listener, when one is registered, before the stream
            // completes.
            if (LogUtils.getInstance().getListener() != null)
                LogUtils.getInstance().getListener().onLog(ex);
            emitter.onComplete();
        }
    }
}
