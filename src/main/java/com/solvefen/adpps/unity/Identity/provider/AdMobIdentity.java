/*
 * AdMob provider named "admob" that offers both an interstitial and a banner. load and loadView
 * hand the work to AdMobInterstitialSubscriber and AdMobBannerSubscriber, which fill the fields
 * here. The interstitial is static, so every AdMobIdentity shares it: loading through one instance
 * makes isLoaded true and show usable on all of them.
 */
package com.solvefen.adpps.unity.Identity.provider;

import android.content.Context;
import android.support.annotation.Nullable;
import android.view.View;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.orhanobut.logger.Logger;
import com.solvefen.adpps.unity.Identity.AdIdentity;
import com.solvefen.adpps.unity.util.LogUtils;

import io.reactivex.Observable;

public class AdMobIdentity extends AdIdentity{
    /**
     * AdMobInterstitialSubscriber replaces this only when no loaded ad exists.
     */
    @Nullable
    static InterstitialAd interstitialAd;
    @Nullable
    AdView bannerView;
    public AdMobIdentity(){
        initName();
    }
    private void initName(){
        name = "admob";
    }

    /**
     * Does nothing when no interstitial exists or it has not finished loading; exceptions go to
     * the LogUtils listener if one is set.
     */
    @Override public void show() {
        try {
            if (interstitialAd != null) {
                if (interstitialAd.isLoaded()){
                    Logger.e("Show AdMob");
                    interstitialAd.show();
                }
            }
        }catch (Exception ex){
            if (LogUtils.getInstance().getListener() != null)
                LogUtils.getInstance().getListener().onLog(ex);
        }
    }
    public boolean isLoaded(){
        return interstitialAd != null && interstitialAd.isLoaded();
    }
    @Override public Observable<AdIdentity> load(Context context) {
        return Observable.create(AdMobInterstitialSubscriber.create(this,context));
    }

    @Nullable @Override public Observable<View> loadView(Context context) {
        return Observable.create(AdMobBannerSubscriber.create(this, context));
    }

}
