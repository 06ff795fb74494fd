package com.solvefen.adpps.unity.service.task;

import com.solvefen.adpps.unity.Identity.AdIdentity;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

import java.util.List;

final class ConcatIdentitiesFunction implements Function<List<AdIdentity>, Observable<AdIdentity>> {

    private final BaseTask task;

    private ConcatIdentitiesFunction(BaseTask task) {
        this.task = task;
    }

    public static Function<List<AdIdentity>, Observable<AdIdentity>> create(BaseTask task) {
        return new ConcatIdentitiesFunction(task);
    }

    @Override
    public Observable<AdIdentity> apply(List<AdIdentity> identityList) {
        return task.chainIdentities(identityList);
    }
}
