package com.solvefen.adpps.unity.service.task;

import com.solvefen.adpps.unity.Identity.AdIdentity;

import io.reactivex.functions.Function;

import java.util.List;

final class ConcatIdentitiesFunction implements Function {

    private final BaseTask task;

    private ConcatIdentitiesFunction(BaseTask task) {
        this.task = task;
    }

    public static Function create(BaseTask task) {
        return new ConcatIdentitiesFunction(task);
    }

    @Override
    public Object apply(Object o) {
        return task.chainIdentities( (List<AdIdentity>)o );
    }
}
