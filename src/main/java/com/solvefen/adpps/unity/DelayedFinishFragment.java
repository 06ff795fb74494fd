/*
 * Closes an Activity once an interstitial ad attempt ends or a fixed time passes, whichever comes
 * first. scheduleFinish starts a 6 second timer that finishes the Activity on the main thread. It
 * also asks InterstitialManager to load its first ad, with a callback that finishes the Activity
 * on both success and error. The timer's Disposable is kept so that onDestroy can cancel a finish
 * that is still pending.
 */
package com.solvefen.adpps.unity;

import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.solvefen.adpps.unity.Identity.AdIdentity;
import com.solvefen.adpps.unity.Identity.IdentityCallback;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

public class DelayedFinishFragment extends Fragment {
    @Nullable
    private Activity activity;

    @Nullable
    private Disposable disposable;

    /**
     * Mantiene la instancia del fragment durante el cambio de configuracion
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Because the instance is retained, onDestroy is not called on rotation, so the pending
        // timer survives a configuration change instead of being disposed.
        setRetainInstance(true);
    }

    public void scheduleFinish(final Activity activity){
        // delay runs on RxJava's computation scheduler, and observeOn moves the value back to the
        // main thread before FinishActivityConsumer calls finish, since Activity methods belong on
        // the UI thread. Example: if this is called at t=0, finish runs at about t=6 s unless the
        // subscription is disposed first.
        disposable = Observable.just(activity)
                .subscribeOn(Schedulers.newThread())
                .delay(6, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(FinishActivityConsumer.getInstance());
        InterstitialManager interstitialManager = InterstitialManager.getInstance(activity);
        // The listener is set before loadFirstAd, so a result reported by that call already
        // reaches it.
        interstitialManager.setListener(new IdentityCallback() {
            @Override public void onSuccess(AdIdentity identity, String identityName) {
                activity.finish();
            }

            @Override public void onError(Throwable error, String message) {
                activity.finish();

            }
        });
        interstitialManager.loadFirstAd();
    }
    public void setActivity(Activity activity){
       this.activity = activity;
    }
    @Override public void onDestroy() {
        // Disposing cancels a finish that has not been delivered yet; the check skips a null or
        // already disposed subscription.
        if (disposable != null && !disposable.isDisposed())
            disposable.dispose();

        super.onDestroy();
    }
}
