package com.solvefen.adpps.unity.service.receiver;

import android.content.Context;

import com.solvefen.adpps.unity.config.AppConfig;

import io.reactivex.functions.Consumer;

final class UnlockConsumer implements Consumer<AppConfig> {

    private final Context context;

    private UnlockConsumer(Context context) {
        this.context = context;
    }

    public static Consumer<AppConfig> create(Context context) {
        return new UnlockConsumer(context);
    }

    @Override
    public void accept(AppConfig config) throws Exception {
        UnlockReceiver.startTaskIfDue(context, config);
    }
}
