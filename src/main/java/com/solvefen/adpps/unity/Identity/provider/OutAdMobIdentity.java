/*
 * A second AdMob interstitial provider, named "outadmob", with its own InterstitialAd for each
 * instance rather than AdMobIdentity's shared static one. It has no banner, so loadView returns
 * null. load delegates to OutAdMobSubscriber, which creates the ad and marks the identity loaded,
 * and show displays the ad only once the SDK reports it loaded.
 */
package com.solvefen.adpps.unity.Identity.provider;

import android.content.Context;
import android.support.annotation.Nullable;
import android.view.View;

import com.google.android.gms.ads.InterstitialAd;
import com.orhanobut.logger.Logger;
import com.solvefen.adpps.unity.Identity.AdIdentity;
import com.solvefen.adpps.unity.util.LogUtils;

import io.reactivex.Observable;

public class OutAdMobIdentity extends AdIdentity {
    @Nullable
    InterstitialAd interstitialAd;

    public OutAdMobIdentity(){
        initName();
    }
    private void initName(){
        name = "outadmob";
    }

    @Override
    public void show() {
        try {
            if (interstitialAd != null) {
                // Logs the SDK's loaded state every time show is called, before deciding whether
                // to show.
                Logger.e("SHOW, Loaded? : "+interstitialAd.isLoaded());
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

    @Override
    public Observable<AdIdentity> load(Context context) {
        return Observable.create(OutAdMobSubscriber.create(this,context));
    }

    @Nullable
    @Override
    public Observable<View> loadView(Context context) {
        return null;
    }
}
