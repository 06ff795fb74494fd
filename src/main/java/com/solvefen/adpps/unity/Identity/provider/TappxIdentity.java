/*
 * Loads and shows a Tappx interstitial. load() stores the context, reads the Tappx key, creates a
 * TappxInterstitial with it, attaches a listener and calls loadAd(). The listener emits this
 * identity when the ad loads and completes the stream when loading fails. show() displays
 * whichever interstitial the last load() created. A missing context or missing key, or any
 * exception, completes the stream without emitting.
 */
package com.solvefen.adpps.unity.Identity.provider;

import android.content.Context;
import android.support.annotation.Nullable;
import android.view.View;

import com.orhanobut.logger.Logger;
import com.solvefen.adpps.unity.Identity.AdIdentity;
import com.solvefen.adpps.unity.config2.ConfigProvider;
import com.solvefen.adpps.unity.config.keys.TappxConfig;
import com.solvefen.adpps.unity.util.LogUtils;
import com.tappx.sdk.android.TappxAdError;
import com.tappx.sdk.android.TappxInterstitial;
import com.tappx.sdk.android.TappxInterstitialListener;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

public class TappxIdentity extends AdIdentity{
    public TappxIdentity(){
        initName();
    }

    private void initName(){
        name="tappx";
    }

    /**
     * Replaced on each load() that finds a key. show() does nothing while it is null.
     */
    @Nullable
    TappxInterstitial interstitial;



    /**
     * The interstitial is shown without a readiness check, so this should be called only after
     * load() has emitted this identity. Exceptions are passed to the LogUtils listener if one is
     * registered.
     */
    @Override
    public void show() {
        try {
            if(interstitial!=null){
                interstitial.show();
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
                  TappxIdentity.this.context = context;

                  Logger.e("Load Tappx");

                  if (TappxIdentity.this.context != null) {

                      TappxConfig tappxConfig= ConfigProvider.getTappxConfig(context);
                      if(tappxConfig!=null){
                          Logger.e("Tappx with "+tappxConfig.key_tappx());

                          interstitial = new TappxInterstitial(context,tappxConfig.key_tappx());

                          // The listener is attached before loadAd() so the load result reaches
                          // the emitter. Shown, clicked and dismissed events are ignored.
                          interstitial.setListener(new TappxInterstitialListener() {
                              @Override
                              public void onInterstitialLoaded(TappxInterstitial tappxInterstitial) {
                                  Logger.e("Tappx loaded");
                                  // Emits without completing, so the stream stays open after a
                                  // successful load.
                                  emitter.onNext(TappxIdentity.this);
                              }

                              @Override
                              public void onInterstitialLoadFailed(TappxInterstitial tappxInterstitial, TappxAdError tappxAdError) {

                                  Logger.e(tappxAdError.name()+" | "+tappxAdError.toString());
                                  Logger.e("Tappx error");

                                  emitter.onComplete();

                              }

                              @Override
                              public void onInterstitialShown(TappxInterstitial tappxInterstitial) {

                              }

                              @Override
                              public void onInterstitialClicked(TappxInterstitial tappxInterstitial) {

                              }

                              @Override
                              public void onInterstitialDismissed(TappxInterstitial tappxInterstitial) {

                              }
                          });

                          interstitial.loadAd();
                      }else{
                          emitter.onComplete();
                      }
                  } else {
                      emitter.onComplete();
                  }


              }catch (Exception e){
                  // Exceptions are logged when a LogUtils listener exists, and the stream then
                  // ends empty.
                  if (LogUtils.getInstance().getListener() != null)
                      LogUtils.getInstance().getListener().onLog(e);
                  emitter.onComplete();
              }
          }
      });
    }

    /**
     * Provides no banner view: this returns null, so callers need a null check.
     */
    @Nullable
    @Override
    public Observable<View> loadView(Context context) {
        return null;
    }
}
