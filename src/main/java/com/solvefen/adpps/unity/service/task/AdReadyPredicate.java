package com.solvefen.adpps.unity.service.task;

import com.solvefen.adpps.unity.config.AppConfig;

import io.reactivex.functions.Predicate;

final class AdReadyPredicate implements Predicate<AppConfig> {

    private static final AdReadyPredicate INSTANCE = new AdReadyPredicate();

    private AdReadyPredicate() {

    }

    public static Predicate<AppConfig> getInstance() {
        return INSTANCE;
    }

    @Override
    public boolean test(AppConfig config) throws Exception {
        return config.getSettingApp().isActive();
    }
}
