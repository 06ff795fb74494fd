/*
 * Base type for one ad provider. load returns an Observable that emits the identity when its
 * interstitial is ready, loadView returns one that emits a banner View, and show displays the
 * loaded interstitial. Subclasses set name and may fill context while loading.
 */
package com.solvefen.adpps.unity.Identity;

import android.content.Context;
import android.support.annotation.Nullable;
import android.view.View;

import com.google.android.gms.common.annotation.KeepName;

import io.reactivex.Observable;

@KeepName
public abstract class AdIdentity {
    protected String name = "";
    public boolean loaded = false;
    @Nullable
    public Context context = null;
    @Nullable
    public IdentityCallback listener;

    public abstract Observable<AdIdentity> load(Context context);

    /**
     * Providers without a banner return null here instead of an Observable.
     */
    @Nullable
    public abstract Observable<View> loadView(Context context);

    @KeepName
    public abstract void show();

    public String getName() {
        return name;
    }
}
