// Stand-in for the Audience Network SDK: only the members this project calls.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class InterstitialAd implements Ad {
    private final String placementId;
    private InterstitialAdListener listener;
    private boolean loaded;
    public InterstitialAd(Context context, String placementId) { this.placementId = placementId; }
    public void setAdListener(InterstitialAdListener l) { listener = l; }
    public void loadAd() {
        boolean ok = placementId != null && !placementId.isEmpty();
        new Handler(Looper.getMainLooper()).post(() -> {
            loaded = ok;
            if (listener == null) return;
            if (ok) listener.onAdLoaded(this); else listener.onError(this, AdError.noPlacement());
        });
    }
    public boolean isAdLoaded() { return loaded; }
    public boolean show() {
        if (!loaded) return false;
        loaded = false;
        Log.i("AdStandIn", "shown facebook interstitial " + placementId);
        if (listener != null) listener.onInterstitialDisplayed(this);
        return true;
    }
}
