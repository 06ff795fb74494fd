/*
 * Facebook provider named "facebook" that holds an interstitial and a banner for each instance.
 * load and loadView delegate to FacebookInterstitialSubscriber and FacebookBannerSubscriber, which
 * fill these fields. The class is typed as ADpps.ExitListener so that FacebookBannerSubscriber can
 * register it as ADpps.exitListener once a banner loads.
 */
package com.solvefen.adpps.unity.Identity.provider;

import android.content.Context;
import android.support.annotation.Nullable;
import android.view.View;

import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.orhanobut.logger.Logger;
import com.solvefen.adpps.unity.ADpps;
import com.solvefen.adpps.unity.Identity.AdIdentity;
import com.solvefen.adpps.unity.util.LogUtils;

import io.reactivex.Observable;

public class FacebookIdentity extends AdIdentity implements ADpps.ExitListener {
    @Nullable
    InterstitialAd interstitialAd;
    @Nullable
    AdView bannerView;
    public FacebookIdentity(){
        initName();
    }

    private void initName(){
        name = "facebook";
    }

    /**
     * Shows an interstitial only after it has fully loaded; exceptions are passed to the LogUtils
     * listener if one is set.
     */
    @Override public void show() {
        try {
            if (interstitialAd != null) {
                if (interstitialAd.isAdLoaded()){
                    Logger.e("Show Facebook");
                    interstitialAd.show();
                }
            }
        }catch (Exception ex){
            if (LogUtils.getInstance().getListener() != null)
                LogUtils.getInstance().getListener().onLog(ex);
        }
    }

    /**
     * Always false, so FacebookInterstitialSubscriber creates and loads a new interstitial on
     * every subscription that has config.
     */
    public boolean isLoaded(){
        return false;
    }
    @Override public Observable<AdIdentity> load(Context context) {
        return Observable.create(FacebookInterstitialSubscriber.create(this,context));
    }

    @Nullable @Override public Observable<View> loadView(Context context) {
        return Observable.create(FacebookBannerSubscriber.create(this, context));
    }
}
