// Stand-in for the Appnext SDK: only the members this project calls.
package com.appnext.ads.interstitial;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import com.appnext.core.callbacks.OnAdError;
import com.appnext.core.callbacks.OnAdLoaded;

public class Interstitial {
    private final String placementId;
    private OnAdLoaded onLoaded;
    private OnAdError onError;
    private boolean loaded;
    public Interstitial(Context context, String placementId) { this.placementId = placementId; }
    public void setOnAdLoadedCallback(OnAdLoaded c) { onLoaded = c; }
    public void setOnAdErrorCallback(OnAdError c) { onError = c; }
    public void loadAd() {
        boolean ok = placementId != null && !placementId.isEmpty();
        new Handler(Looper.getMainLooper()).post(() -> {
            loaded = ok;
            if (ok) { if (onLoaded != null) onLoaded.adLoaded(placementId); }
            else if (onError != null) onError.adError("empty placement id");
        });
    }
    public boolean isAdLoaded() { return loaded; }
    public void showAd() {
        if (!loaded) return;
        loaded = false;
        Log.i("AdStandIn", "shown appnext interstitial " + placementId);
    }
}
