/*
 * Loads a banner ad into a LinearLayout supplied by the caller. It fetches the app config from a
 * ConfigRepository built from the Parse keys and stops if banners are disabled. It then turns the
 * sorted banner configs into ad identities and loads their views one provider after another. Each
 * emitted view replaces the layout's contents, so when several providers emit, the last one stays
 * visible. A single static instance is shared, and every getInstance call swaps in the caller's
 * context, so loads use the most recent context.
 */
package com.solvefen.adpps.unity;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.LinearLayout;

import com.solvefen.adpps.unity.Identity.AdIdentity;
import com.solvefen.adpps.unity.config2.ConfigProvider;
import com.solvefen.adpps.unity.config.keys.ParseConfig;
import com.solvefen.adpps.unity.backend.ConfigRepository;
import com.solvefen.adpps.unity.config.AppConfig;
import com.solvefen.adpps.unity.config.PubBannerConfig;
import com.solvefen.adpps.unity.util.Connectivity;
import com.solvefen.adpps.unity.util.LogUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class BannerManager {
    /**
     * Created lazily and never cleared.
     */
    @Nullable
    private static BannerManager instance;
    /**
     * Null when no ParseConfig is found or building the repository failed. In that case loadBanner
     * does nothing.
     */
    @Nullable
    private ConfigRepository adLoader;
    /**
     * Banner configs from the most recently fetched config, sorted in place by their natural
     * order.
     */
    private List<PubBannerConfig> identities;
    Context context;
    /**
     * Starts as a placeholder LinearLayout and is replaced by the caller's layout when the first
     * view arrives.
     */
    LinearLayout bannerLayout;

    public static BannerManager getInstance(@NonNull Context context) {
        if (instance == null) {
            instance = new BannerManager(context);
        } else {
            instance.context = context;
        }
        return instance;
    }

    private BannerManager(@NonNull Context context) {
        this.context = context;
        if (bannerLayout == null) {
            bannerLayout = new LinearLayout(context);
        }
        if (identities == null) {
            identities = new ArrayList<>();
        }
        try {
            ParseConfig config = ConfigProvider.getParseConfig(context);
            if (config != null) {
                adLoader = new ConfigRepository(config);
            }
        } catch (Exception e) {
            if (LogUtils.getInstance().getListener() != null) {
                LogUtils.getInstance().getListener().onLog(e);
            }
        }
    }


    /**
     * Keeps only the configs whose findIdentity returns non-null, in sorted order. For example,
     * three configs where the middle one has no identity give a two-item list. A null config, a
     * null or empty list, or an exception all produce an empty list rather than an error.
     */
    final Observable<List<AdIdentity>> fetchIdentities(final AppConfig config) {
        if (config != null) {
            try {
                identities = config.getPubBanner();
                if (identities != null && !identities.isEmpty()) {
                    Collections.sort(identities);
                    List<AdIdentity> identityList = new ArrayList<>();
                    for (PubBannerConfig banner : identities) {
                        AdIdentity identity = banner.findIdentity();
                        if (identity != null) {
                            identityList.add(identity);
                        }
                    }
                    return Observable.just(identityList);
                }
            } catch (Exception e) {
                if (LogUtils.getInstance().getListener() != null) {
                    LogUtils.getInstance().getListener().onLog(e);
                }
            }
        }
        return Observable.just(new ArrayList<AdIdentity>());
    }


    public void loadBanner(final LinearLayout banner) {
        try {
            if (banner != null) {
                // Without connectivity or a backend the call returns silently and the layout is
                // untouched.
                if (Connectivity.isConnected(context) && adLoader != null) {
                    adLoader.loadConfig(context)
                            .subscribeOn(Schedulers.io())
                            .takeWhile(new Predicate<AppConfig>() {
                                @Override
                                public boolean test(AppConfig appConfig) {
                                    return appConfig.getSettingApp().isBannerEnabled();
                                }
                            })
                            .concatMap(new Function<AppConfig, ObservableSource<List<AdIdentity>>>() {
                                @Override
                                public ObservableSource<List<AdIdentity>> apply(AppConfig config) {
                                    return fetchIdentities(config);
                                }
                            })
                            .concatMap(new Function<List<AdIdentity>, ObservableSource<View>>() {
                                @Override
                                public ObservableSource<View> apply(List<AdIdentity> identityList) {
                                    // admob and facebook views are loaded on the main thread
                                    List<Observable<View>> observables = new ArrayList<>();
                                    if (!identityList.isEmpty()) {
                                        for (AdIdentity identity : identityList) {
                                            Observable<View> load = null;
                                            // AdMob and Facebook loaders are subscribed on the
                                            // main thread. The others are subscribed on the thread
                                            // running this mapping, which is the io scheduler set
                                            // above, unless their observable picks its own.
                                            if (!identity.getName().equals("admob") && !identity.getName().equals("facebook")) {
                                                load = identity.loadView(context);
                                                if (load != null) {
                                                    observables.add(load);
                                                }
                                            } else {
                                                load = identity.loadView(context);
                                                if (load != null) {
                                                    observables.add(load.subscribeOn(AndroidSchedulers.mainThread()));
                                                }
                                            }
                                        }
                                    }
                                    // concat subscribes each loader only after the previous one
                                    // completes, so providers are tried in sorted order.
                                    return Observable.concat(Observable.fromIterable(observables));
                                }
                            })
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Consumer<View>() {
                                @Override
                                public void accept(View view) {
                                    // observeOn delivers views on the main thread, where each
                                    // non-null view replaces the layout's children.
                                    if (view != null) {
                                        bannerLayout = banner;
                                        if (bannerLayout.getChildCount() > 0) {
                                            bannerLayout.removeAllViews();
                                        }
                                        bannerLayout.addView(view);
                                    }
                                }
                            }, new Consumer<Throwable>() {
                                @Override
                                public void accept(Throwable e) {
                                    if (LogUtils.getInstance().getListener() != null) {
                                        LogUtils.getInstance().getListener().onLog(e);
                                    }
                                }
                            });
                }
            }
        } catch (Exception e) {
            if (LogUtils.getInstance().getListener() != null) {
                LogUtils.getInstance().getListener().onLog(e);
            }
        }
    }
}
