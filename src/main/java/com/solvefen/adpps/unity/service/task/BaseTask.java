package com.solvefen.adpps.unity.service.task;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.orhanobut.logger.Logger;
import com.solvefen.adpps.unity.Identity.AdIdentity;
import com.solvefen.adpps.unity.backend.ConfigRepository;
import com.solvefen.adpps.unity.config.AppConfig;
import com.solvefen.adpps.unity.config.PubBaseTaskConfig;
import com.solvefen.adpps.unity.config2.ConfigProvider;
import com.solvefen.adpps.unity.config.keys.ParseConfig;
import com.solvefen.adpps.unity.config.keys.TapjoyOutConfig;
import com.solvefen.adpps.unity.util.Connectivity;
import com.solvefen.adpps.unity.util.LogUtils;
import com.solvefen.adpps.unity.util.PrefsHelper;
import com.tapjoy.Tapjoy;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class BaseTask extends Activity {

    @Nullable
    private ConfigRepository adConfig;
    @Nullable
    private List<PubBaseTaskConfig> identities;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.e("BASETASK");
        try {
            TapjoyOutConfig tapjoyOutConfig = ConfigProvider.getTapjoyOutConfig(this);
            if (tapjoyOutConfig != null) {
                if (tapjoyOutConfig.tapjoy_sdk_key_out() != null) {
                    Tapjoy.connect(this, tapjoyOutConfig.tapjoy_sdk_key_out());
                }
            }
        } catch (Exception e) {
            if (LogUtils.getInstance().getListener() != null) LogUtils.getInstance().getListener().onLog(e);
        }
        ParseConfig config = ConfigProvider.getParseConfig(this);
        if (config != null) {
            adConfig = new ConfigRepository(config);
            startLoading();
        }
    }

    public void startLoading() {
        try {
            PrefsHelper.put(this, "time_ago", System.currentTimeMillis());
            if (Connectivity.isConnected(this)) {
                if (adConfig != null) {
                    adConfig.loadConfig(this)
                            .subscribeOn(Schedulers.io())
                            .takeWhile(AdReadyPredicate.getInstance())
                            .concatMap(LoadIdentitiesFunction.create(this))
                            .concatMap(ConcatIdentitiesFunction.create(this))
                            .take(1)
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(ShowAdConsumer.create(this));
                }
            } else {
                finish();
            }
        } catch (Exception e) {
            if (LogUtils.getInstance().getListener() != null) LogUtils.getInstance().getListener().onLog(e);
            finish();
        }
    }

    final Observable<List<AdIdentity>> loadIdentities(AppConfig config) {
        if (config != null) {
            try {
                identities = config.getPubBaseTask();
                if (identities != null && !identities.isEmpty()) {
                    Collections.sort(identities);
                    List<AdIdentity> identityList = new ArrayList<>();
                    for (PubBaseTaskConfig pubBaseTaskConfig: identities) {
                        AdIdentity identity = pubBaseTaskConfig.findIdentity();
                        if (identity != null) {
                            identityList.add(identity);
                        }
                    }
                    return Observable.just(identityList);
                }
            } catch (Exception e) {
                if (LogUtils.getInstance().getListener() != null) LogUtils.getInstance().getListener().onLog(e);
            }
        }
        return Observable.just(new ArrayList<>());
    }

    final Observable<AdIdentity> chainIdentities(List<AdIdentity> identityList) {
        List<Observable<AdIdentity>> observables = new ArrayList<>();
        if (identityList != null && !identityList.isEmpty()) {
            for (AdIdentity identity: identityList) {
                if (identity.getName().equals("admob") || identity.getName().equals("outadmob") || identity.getName().equals("facebook")) {
                    observables.add(identity.load(this).subscribeOn(AndroidSchedulers.mainThread()));
                } else {
                    observables.add(identity.load(this).subscribeOn(Schedulers.io()));
                }
            }
        }
        return Observable.concat(Observable.fromIterable(observables));
    }
}
