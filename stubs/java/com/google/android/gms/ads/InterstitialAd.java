// Stand-in for the Google Mobile Ads SDK: only the members this project calls.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public final class InterstitialAd {
    private AdListener listener;
    private String adUnitId;
    private boolean loaded;
    public InterstitialAd(Context context) {}
    public void setAdUnitId(String id) { adUnitId = id; }
    public void setAdListener(AdListener l) { listener = l; }
    public void loadAd(AdRequest request) {
        boolean ok = adUnitId != null && !adUnitId.isEmpty();
        new Handler(Looper.getMainLooper()).post(() -> {
            loaded = ok;
            if (listener == null) return;
            if (ok) listener.onAdLoaded(); else listener.onAdFailedToLoad(1); // 1: invalid request
        });
    }
    public boolean isLoaded() { return loaded; }
    public void show() {
        if (!isLoaded()) return;
        loaded = false;
        Log.i("AdStandIn", "shown admob interstitial " + adUnitId);
        if (listener != null) listener.onAdOpened();
    }
}
