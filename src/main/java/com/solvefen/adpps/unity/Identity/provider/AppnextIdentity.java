/*
 * Appnext provider named "appnext" that offers only an interstitial. load delegates to
 * AppnextSubscriber, which stores a new Interstitial here, and show displays it once it has
 * loaded.
 */
package com.solvefen.adpps.unity.Identity.provider;

import android.content.Context;
import android.support.annotation.Nullable;
import android.view.View;

import com.appnext.ads.interstitial.Interstitial;
import com.solvefen.adpps.unity.Identity.AdIdentity;
import com.solvefen.adpps.unity.util.LogUtils;

import io.reactivex.Observable;

public class AppnextIdentity extends AdIdentity {
    @Nullable
    Interstitial interstitial;

    public AppnextIdentity(){
        initName();
    }
    private void initName(){
        name = "appnext";
    }

    @Override public void show() {
        try {
            if (interstitial != null) {
                // Shows nothing while the ad is still loading or has failed; exceptions are
                // reported to the LogUtils listener if one is set.
                if (interstitial.isAdLoaded()){
                    interstitial.showAd();
                }
            }
        }catch (Exception ex){
            if (LogUtils.getInstance().getListener() != null)
                LogUtils.getInstance().getListener().onLog(ex);
        }
    }

    @Override public Observable<AdIdentity> load(Context context) {
        return Observable.create(AppnextSubscriber.create(this, context));
    }

    @Nullable
    @Override public Observable<View> loadView(Context context) {
        // This provider has no banner, so callers get null rather than an Observable.
        return null;
    }
}
