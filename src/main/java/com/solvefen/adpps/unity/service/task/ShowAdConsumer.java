package com.solvefen.adpps.unity.service.task;

import com.solvefen.adpps.unity.Identity.AdIdentity;

import io.reactivex.functions.Consumer;

final class ShowAdConsumer implements Consumer {

    private final BaseTask task;

    private ShowAdConsumer(BaseTask task) {
        this.task = task;
    }

    public static Consumer create(BaseTask task) {
        return new ShowAdConsumer(task);
    }

    @Override
    public void accept(Object o) throws Exception {
        AdIdentity identity = (AdIdentity)o;
        identity.show();
        task.finish();
    }

}
