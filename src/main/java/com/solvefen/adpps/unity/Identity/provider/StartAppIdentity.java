/*
 * Loads and shows a StartApp interstitial, and can also build a StartApp banner view. load()
 * initialises StartAppSDK with the context cast to Activity and turns off the splash. It then
 * creates a StartAppAd and emits this identity when the ad is received. show() displays it only if
 * isReady(). loadView() repeats the SDK setup and emits a Banner immediately, completing later if
 * the banner fails to receive an ad. Both loads write the shared keys and startAppAd fields, so
 * loadView() replaces the StartAppAd that show() uses.
 */
package com.solvefen.adpps.unity.Identity.provider;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.Nullable;
import android.view.View;

import com.orhanobut.logger.Logger;
import com.solvefen.adpps.unity.Identity.AdIdentity;
import com.solvefen.adpps.unity.config2.ConfigProvider;
import com.solvefen.adpps.unity.config.keys.AppIdConfig;
import com.solvefen.adpps.unity.util.LogUtils;
import com.startapp.android.publish.ads.banner.Banner;
import com.startapp.android.publish.ads.banner.BannerListener;
import com.startapp.android.publish.adsCommon.Ad;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.StartAppSDK;
import com.startapp.android.publish.adsCommon.adListeners.AdEventListener;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

public class StartAppIdentity extends AdIdentity{

    @Nullable
    AppIdConfig keys;
    /**
     * Set by load() and also by loadView(). show() does nothing while it is null.
     */
    @Nullable
    StartAppAd startAppAd;

    public StartAppIdentity(){
        initName();
    }

    private void initName(){
        name="startapp";
    }

    @Override
    public void show() {
        try {
            if (startAppAd!=null){
                Logger.e("MOSTRAR STARTAPP SHOW");
                // showAd() is called only when the ad reports ready; otherwise the call is
                // skipped.
                if(startAppAd.isReady()){
                    startAppAd.showAd();
                }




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
          public void subscribe(final ObservableEmitter<AdIdentity> emitter) throws Exception {
              try {
                  StartAppIdentity.this.context = context;
                  if (StartAppIdentity.this.context != null) {
                      keys= ConfigProvider.getAppIdConfig(context);
                      // The SDK setup and ad load run only while the inherited `listener` is null.
                      // When it is set and keys exist, this identity is emitted at once without
                      // loading, and show() relies on whatever startAppAd already holds.
                      if(keys!=null && listener==null){

                          Logger.e("Keys STARTAPP: "+keys.appID()+" | "+keys.developerID());

                          // The context is cast to Activity here, so a non-Activity context ends
                          // in the catch below and the stream completes empty.
                          StartAppSDK.init((Activity) context, keys.developerID(), keys.appID(),false);
                          StartAppAd.disableSplash();

                          startAppAd=new StartAppAd(context);

                          startAppAd.loadAd(new AdEventListener() {
                              @Override
                              public void onReceiveAd(Ad ad) {
                                  Logger.e("startapp loaded");
                                  // Emitted only after the ad is received, so show() can run
                                  // straight away. A failed receive completes empty instead.
                                  emitter.onNext(StartAppIdentity.this);
                              }

                              @Override
                              public void onFailedToReceiveAd(Ad ad) {
                                  Logger.e("Native STARTAPP ERROR: "+ad.getErrorMessage());
                                  emitter.onComplete();
                              }
                          });

                      }else if(keys!=null){
                          emitter.onNext(StartAppIdentity.this);
                      }else{
                          emitter.onComplete();
                      }
                  } else {
                      emitter.onComplete();
                  }

              }catch (Exception e){

                  // Exceptions here complete the stream without going to the LogUtils listener.
                  emitter.onComplete();
              }
          }
      });
    }

    /**
     * Emits the Banner as soon as it is constructed, so the view reaches the subscriber before the
     * banner has received an ad. onFailedToReceiveAd completes the stream later. The plain Context
     * is passed to init here, with no Activity cast.
     */
    @Override
    public Observable<View> loadView(final Context context) {
        return Observable.create(new ObservableOnSubscribe<View>() {
            @Override
            public void subscribe(final ObservableEmitter<View> emitter) throws Exception {
                try {
                    Logger.e("banner startapp load");
                    if(context!=null){
                        keys= ConfigProvider.getAppIdConfig(context);
                        if(keys!=null){

                            StartAppSDK.init(context, keys.developerID(), keys.appID(),false);
                            StartAppAd.disableSplash();

                            // This instance gets no loadAd() call in this method, yet it replaces
                            // the one show() reads.
                            startAppAd=new StartAppAd(context);

                            Banner banner=new Banner(context, new BannerListener() {
                                @Override
                                public void onReceiveAd(View view) {
                                    Logger.e("RECIBIDO");
                                }

                                @Override
                                public void onFailedToReceiveAd(View view) {
                                    Logger.e("NO RECIBIDO");
                                emitter.onComplete();

                                }

                                @Override
                                public void onClick(View view) {

                                }
                            });
                            emitter.onNext(banner);

                        }else{
                            emitter.onComplete();
                        }
                    }else{
                        emitter.onComplete();
                    }

                }catch (Exception e){

                    emitter.onComplete();
                }

            }
        });
    }
}
