package com.solvefen.adpps.unity;

import android.app.Activity;

import io.reactivex.functions.Consumer;

final class FinishActivityConsumer implements Consumer {
    private static final FinishActivityConsumer INSTANCE = new FinishActivityConsumer();

    private FinishActivityConsumer() { }

    public static Consumer getInstance() {
        return INSTANCE;
    }

    @Override
    public void accept(@io.reactivex.annotations.NonNull Object o) throws Exception {
        Activity activity = (Activity) o;

        activity.finish();
    }
}
