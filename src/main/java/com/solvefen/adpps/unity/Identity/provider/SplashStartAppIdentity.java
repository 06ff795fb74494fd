/*
 * Wraps the StartApp splash screen as an ad source. load() reads the app and developer IDs,
 * initialises StartAppSDK with the stored context cast to Activity and emits this identity at
 * once, without loading any ad. show() then displays a splash themed with the app's name and
 * launcher icon. A missing context or missing IDs, or any exception, ends the stream empty.
 */
package com.solvefen.adpps.unity.Identity.provider;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.Nullable;
import android.view.View;

import com.orhanobut.logger.Logger;
import com.solvefen.adpps.unity.AppResources;
import com.solvefen.adpps.unity.Identity.AdIdentity;
import com.solvefen.adpps.unity.config2.ConfigProvider;
import com.solvefen.adpps.unity.config.keys.AppIdConfig;
import com.solvefen.adpps.unity.util.LogUtils;
import com.startapp.android.publish.ads.splash.SplashConfig;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.StartAppSDK;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

public class SplashStartAppIdentity extends AdIdentity {

    /**
     * Reread on every load(). When no StartApp IDs are configured it is null, and load() completes
     * without emitting.
     */
    @Nullable
    AppIdConfig keys;


    public SplashStartAppIdentity(){
        initName();
    }


    private void initName(){
        name="splashstartapp";
    }

    /**
     * Needs the context saved by load() to be an Activity because of the cast. Otherwise the
     * ClassCastException is caught and reported to the LogUtils listener, and no splash appears.
     */
    @Override
    public void show() {
        try {
            if(context!=null){

                StartAppAd.showSplash((Activity) context, null,
                        new SplashConfig()
                                .setTheme(SplashConfig.Theme.OCEAN)
                                .setAppName(context.getResources().getString(AppResources.string.app_name))
                                .setLogo(AppResources.drawable.ic_launcher)
                );
            }
        }catch (Exception e){
            if(LogUtils.getInstance().getListener()!=null){
                LogUtils.getInstance().getListener().onLog(e);
            }
        }
    }

    @Override
    public Observable<AdIdentity> load(final Context context) {
        return Observable.create(new ObservableOnSubscribe<AdIdentity>() {
            @Override
            public void subscribe(ObservableEmitter<AdIdentity> emitter) throws Exception {
                try {
                    SplashStartAppIdentity.this.context = context;
                    if (SplashStartAppIdentity.this.context != null) {
                        keys= ConfigProvider.getAppIdConfig(context);
                        if(keys!=null){

                            Logger.e("Keys STARTAPP: "+keys.appID()+" | "+keys.developerID());

                            StartAppSDK.init((Activity) context, keys.developerID(), keys.appID());
                            // Emitted right after initialisation, so the identity counts as ready
                            // without any ad having been fetched.
                            emitter.onNext(SplashStartAppIdentity.this);
                        }else{
                            emitter.onComplete();
                        }
                    } else {
                        emitter.onComplete();
                    }


                }catch (Exception e){

                    if(LogUtils.getInstance().getListener()!=null){
                        LogUtils.getInstance().getListener().onLog(e);
                    }
                    emitter.onComplete();

                }

            }
        });
    }

    /**
     * Returns null instead of an Observable, so callers need a null check.
     */
    @Nullable
    @Override
    public Observable<View> loadView(Context context) {
        return null;
    }
}
