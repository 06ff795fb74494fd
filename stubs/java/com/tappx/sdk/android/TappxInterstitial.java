// Stand-in for the Tappx SDK: only the members this project calls.
package com.tappx.sdk.android;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class TappxInterstitial {
    private final String key;
    private TappxInterstitialListener listener;
    private boolean loaded;
    public TappxInterstitial(Context context, String key) { this.key = key; }
    public void setListener(TappxInterstitialListener l) { listener = l; }
    public void loadAd() {
        boolean ok = key != null && !key.isEmpty();
        new Handler(Looper.getMainLooper()).post(() -> {
            loaded = ok;
            if (listener == null) return;
            if (ok) listener.onInterstitialLoaded(this); else listener.onInterstitialLoadFailed(this, TappxAdError.DEVELOPER_ERROR);
        });
    }
    public void show() {
        if (!loaded) return;
        loaded = false;
        Log.i("AdStandIn", "shown tappx interstitial " + key);
        if (listener != null) listener.onInterstitialShown(this);
    }
}
