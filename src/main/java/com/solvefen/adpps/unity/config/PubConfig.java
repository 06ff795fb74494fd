package com.solvefen.adpps.unity.config;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.solvefen.adpps.unity.Identity.AdIdentity;
import com.solvefen.adpps.unity.Identity.provider.AdMobIdentity;
import com.solvefen.adpps.unity.Identity.provider.AppnextIdentity;
import com.solvefen.adpps.unity.Identity.provider.FacebookIdentity;
import com.solvefen.adpps.unity.Identity.provider.OutAdMobIdentity;
import com.solvefen.adpps.unity.Identity.provider.PredesIdentity;
import com.solvefen.adpps.unity.Identity.provider.SplashStartAppIdentity;
import com.solvefen.adpps.unity.Identity.provider.StartAppIdentity;
import com.solvefen.adpps.unity.Identity.provider.StoreIdentity;
import com.solvefen.adpps.unity.Identity.provider.TappxIdentity;

/**
 * One provider of a mediation list: its name and its priority, lowest first.
 */
public abstract class PubConfig implements Comparable<PubConfig> {

    private String name;
    private int priority;

    /** A new identity for the provider's name, null for a name it doesn't know. */
    @Nullable
    public AdIdentity findIdentity() {
        switch (name == null ? "" : name) {
            case "admob": return new AdMobIdentity();
            case "outadmob": return new OutAdMobIdentity();
            case "facebook": return new FacebookIdentity();
            case "appnext": return new AppnextIdentity();
            case "startapp": return new StartAppIdentity();
            case "splashstartapp": return new SplashStartAppIdentity();
            case "tappx": return new TappxIdentity();
            case "store": return new StoreIdentity();
            case "predes": return new PredesIdentity();
            default: return null;
        }
    }

    @Override
    public int compareTo(@NonNull PubConfig other) {
        return Integer.compare(priority, other.priority);
    }
}
