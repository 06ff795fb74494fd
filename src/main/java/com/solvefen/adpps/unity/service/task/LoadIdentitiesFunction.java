package com.solvefen.adpps.unity.service.task;

import com.solvefen.adpps.unity.config.AppConfig;

import io.reactivex.functions.Function;

final class LoadIdentitiesFunction implements Function {

    private final BaseTask task;

    private LoadIdentitiesFunction(BaseTask task) {
        this.task = task;
    }

    public static Function create(BaseTask task) {
        return new LoadIdentitiesFunction(task);
    }

    @Override
    public Object apply(Object o) {
        return task.loadIdentities((AppConfig) o);
    }
}
