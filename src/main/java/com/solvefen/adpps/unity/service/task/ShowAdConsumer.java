package com.solvefen.adpps.unity.service.task;

import com.solvefen.adpps.unity.Identity.AdIdentity;

import io.reactivex.functions.Consumer;

final class ShowAdConsumer implements Consumer<AdIdentity> {

    private final BaseTask task;

    private ShowAdConsumer(BaseTask task) {
        this.task = task;
    }

    public static Consumer<AdIdentity> create(BaseTask task) {
        return new ShowAdConsumer(task);
    }

    @Override
    public void accept(AdIdentity identity) throws Exception {
        identity.show();
        task.finish();
    }

}
