/*
 * Shared singleton that loads interstitial ads. It fetches the app config from the Parse-backed
 * ConfigRepository, turns the sorted interstitial configs into ad identities, and tries them in
 * order until the first one loads. That identity goes to the current IdentityCallback. ADpps sets
 * the listener before each request, so only the latest caller is notified. Besides direct loadAd
 * calls, onRequest gates loading with a pause flag and a counter. loadFirstAd bypasses the backend
 * and loads AdMob directly.
 */
package com.solvefen.adpps.unity;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.orhanobut.logger.Logger;
import com.solvefen.adpps.unity.Identity.AdIdentity;
import com.solvefen.adpps.unity.Identity.IdentityCallback;
import com.solvefen.adpps.unity.Identity.provider.AdMobIdentity;
import com.solvefen.adpps.unity.config2.ConfigProvider;
import com.solvefen.adpps.unity.config.keys.ParseConfig;
import com.solvefen.adpps.unity.backend.ConfigRepository;
import com.solvefen.adpps.unity.config.AppConfig;
import com.solvefen.adpps.unity.config.PubInterstitialConfig;
import com.solvefen.adpps.unity.error.BackendConnectionException;
import com.solvefen.adpps.unity.util.Connectivity;
import com.solvefen.adpps.unity.util.LogUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class InterstitialManager {

    private Context context;
    /**
     * Either 0 or 1: whether the last onRequest loaded an ad, so that the next one skips.
     */
    private int showCount;
    /**
     * Set by pause. The next onRequest clears it through reset and loads nothing.
     */
    private boolean paused;
    private int failures;
    private int maxFailures;

    @Nullable
    private static InterstitialManager instance;
    @Nullable
    private List<PubInterstitialConfig> identities;
    /**
     * Last identity that finished loading, from either loadAd or loadFirstAd. It is overwritten on
     * every success.
     */
    @Nullable
    AdIdentity loadedIdentity;
    /**
     * Null when no Parse config was available. loadAd then reports a BackendConnectionException to
     * the listener.
     */
    @Nullable
    private ConfigRepository backend;
    @Nullable
    IdentityCallback listener;

    public static InterstitialManager getInstance(Context context) {
        if (instance == null) {
            instance = new InterstitialManager(context);
        } else {
            instance.context = context;
        }
        return instance;
    }

    /**
     * With a null context only the failure counters are set. A missing Parse config throws into
     * the catch, so construction still completes with backend left null.
     */
    private InterstitialManager(Context context) {
        failures = 0;
        maxFailures = 0;
        try {
            this.context = context;
            if (this.context != null) {
                ParseConfig config = ConfigProvider.getParseConfig(this.context);
                if (config != null) {
                    backend = new ConfigRepository(config);
                    paused = false;
                    showCount = 0;
                } else {
                    throw new Exception("Parse no está configurado");
                }
            }
        } catch (Exception e) {
            if (LogUtils.getInstance().getListener() != null) {
                LogUtils.getInstance().getListener().onLog(e);
            }
        }

    }


    /**
     * Sorts the config list in place and keeps only entries with a non-null identity. An empty
     * list gives an empty result, and the load chain then emits nothing.
     */
    private Observable<List<AdIdentity>> buildIdentityList(AppConfig config) {
        identities = config.getPubInterstitial();
        Collections.sort(identities);
        List<AdIdentity> identityList = new ArrayList<>();
        for (PubInterstitialConfig interstitialConfig : identities) {
            AdIdentity identity = interstitialConfig.findIdentity();
            if (identity != null) {
                identityList.add(identity);
            }
        }
        return Observable.just(identityList);
    }

    // loads an ad on every other request unless paused
    public void onRequest() {
        // Trace from reset: call 1 sees 0, loads, and sets the counter to 1. Call 2 sees 1 and
        // sets 0 without loading. Call 3 loads again. While paused, a request only clears the flag
        // and the counter, so the request after it loads.
        if (paused) {
            reset();
        } else {
            if (showCount < 1) {
                loadAd();
                showCount++;
            } else {
                showCount = 0;
            }

        }
    }

    public void pause() {
        paused = true;
    }

    public void reset() {
        paused = false;
        showCount = 0;
    }

    /**
     * Checks connectivity, then the backend, and reports either failure to the listener. Otherwise
     * it chains config, then identities, then sequential load attempts.
     */
    public void loadAd() {
        try {

            if (Connectivity.isConnected(context)) {
                if (backend != null) {
                    backend.loadConfig(context)
                            .subscribeOn(Schedulers.io())
                            .concatMap(new Function<AppConfig, ObservableSource<List<AdIdentity>>>() {
                                @Override
                                public ObservableSource<List<AdIdentity>> apply(@NonNull AppConfig config) {
                                    return buildIdentityList(config);
                                }
                            })
                            .concatMap(new Function<List<AdIdentity>, ObservableSource<AdIdentity>>() {
                                @Override
                                public ObservableSource<AdIdentity> apply(List<AdIdentity> identityList) {
                                    return buildAdObservable(identityList);
                                }
                            })
                            .take(1)
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Consumer<AdIdentity>() {
                                @Override
                                public void accept(AdIdentity identity) {
                                    loadedIdentity = identity;
                                    if (listener != null) {
                                        listener.onSuccess(identity, identity.getName());
                                    }
                                    Logger.e(identity.getName() + " se ha cargado");
                                }
                            }, new Consumer<Throwable>() {
                                @Override
                                public void accept(Throwable e) {
                                    if (LogUtils.getInstance().getListener() != null) {
                                        LogUtils.getInstance().getListener().onLog(e);
                                    }
                                    if (listener != null) {
                                        listener.onError(e, "no se pudo cargar");
                                    }
                                }
                            });
                } else {
                    if (listener != null) {
                        listener.onError(new BackendConnectionException("BackendException"), "No se encontro backend");
                    }
                }
            } else {
                if (listener != null) {
                    listener.onError(new BackendConnectionException("No Internet"), "no internet");
                }
            }
        } catch (Exception e) {
            // A synchronous failure, such as from the connectivity check, is logged and also
            // reported to the listener as an error.
            if (LogUtils.getInstance().getListener() != null) {
                LogUtils.getInstance().getListener().onLog(e);
            }
            if (listener != null) {
                listener.onError(new BackendConnectionException("No Internet"), "no se pudo comprobar internet");
            }
        }
    }


    public void loadFirstAd() {
        if (Connectivity.isConnected(context)) {
            // Loads a single AdMob identity with no backend config or sorting, delivering it on
            // the main thread just as loadAd does.
            new AdMobIdentity().load(context).take(1).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<AdIdentity>() {
                @Override
                public void accept(AdIdentity adIdentity) {
                    loadedIdentity = adIdentity;
                    if (listener != null) {
                        listener.onSuccess(adIdentity, adIdentity.getName());
                    }
                    Logger.e(adIdentity.getName() + " se ha cargado");
                }
            });
        } else {
            if (listener != null) {
                listener.onError(new BackendConnectionException("No Internet"), "no internet");
            }
        }
    }


    // admob and facebook ads are loaded on the main thread, the rest on io
    private Observable<AdIdentity> buildAdObservable(List<AdIdentity> identities) {
        List<Observable<AdIdentity>> observables = new ArrayList<>();
        for (AdIdentity identity : identities) {
            if (identity.getName().equals("admob") || identity.getName().equals("facebook")) {
                observables.add(identity.load(context).subscribeOn(AndroidSchedulers.mainThread()));
            } else {
                observables.add(identity.load(context).subscribeOn(Schedulers.io()));
            }
        }
        // With take(1) in loadAd, a list such as admob followed by another provider never reaches
        // the second when admob emits. The next provider is tried only after the previous one
        // completes without emitting.
        return Observable.concat(Observable.fromIterable(observables));
    }

    /**
     * Replaces rather than adds, so only one callback receives results.
     */
    public void setListener(IdentityCallback listener) {
        this.listener = listener;
    }
}
