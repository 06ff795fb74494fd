/*
 * Stateless Consumer that finishes whatever Activity it receives, used as the end of
 * DelayedFinishFragment's timer.
 */
package com.solvefen.adpps.unity;

import android.app.Activity;

import io.reactivex.functions.Consumer;

final class FinishActivityConsumer implements Consumer<Activity> {
    /**
     * One shared instance is enough because the consumer holds no state.
     */
    private static final FinishActivityConsumer INSTANCE = new FinishActivityConsumer();

    private FinishActivityConsumer() { }

    public static Consumer<Activity> getInstance() {
        return INSTANCE;
    }

    @Override
    public void accept(@io.reactivex.annotations.NonNull Activity activity) throws Exception {
        activity.finish();
    }
}
