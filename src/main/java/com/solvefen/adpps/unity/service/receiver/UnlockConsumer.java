package com.solvefen.adpps.unity.service.receiver;

import android.content.Context;

import com.solvefen.adpps.unity.config.AppConfig;

import io.reactivex.functions.Consumer;

final class UnlockConsumer implements Consumer  {

    private final Context context;

    private UnlockConsumer(Context context) {
        this.context = context;
    }

    public static Consumer create(Context context) {
        return new UnlockConsumer(context);
    }

    @Override
    public void accept(Object o) throws Exception {
        UnlockReceiver.access$2800(context, (AppConfig)o);
    }
}
