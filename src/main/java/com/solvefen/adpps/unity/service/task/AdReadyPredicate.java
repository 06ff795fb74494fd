package com.solvefen.adpps.unity.service.task;

import com.solvefen.adpps.unity.config.AppConfig;

import io.reactivex.functions.Predicate;

final class AdReadyPredicate implements Predicate {

    private static final AdReadyPredicate INSTANCE = new AdReadyPredicate();

    private AdReadyPredicate() {

    }

    public static Predicate getInstance() {
        return INSTANCE;
    }

    @Override
    public boolean test(Object o) throws Exception {
        return ((AppConfig) o).getSettingApp().isActive();
    }
}
