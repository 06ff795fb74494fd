package com.solvefen.adpps.unity.service.task;

import com.solvefen.adpps.unity.Identity.AdIdentity;
import com.solvefen.adpps.unity.config.AppConfig;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

import java.util.List;

final class LoadIdentitiesFunction implements Function<AppConfig, Observable<List<AdIdentity>>> {

    private final BaseTask task;

    private LoadIdentitiesFunction(BaseTask task) {
        this.task = task;
    }

    public static Function<AppConfig, Observable<List<AdIdentity>>> create(BaseTask task) {
        return new LoadIdentitiesFunction(task);
    }

    @Override
    public Observable<List<AdIdentity>> apply(AppConfig config) {
        return task.loadIdentities(config);
    }
}
