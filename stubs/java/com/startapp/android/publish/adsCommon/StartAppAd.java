// Stand-in for the StartApp SDK: only the members this project calls.
package com.startapp.android.publish.adsCommon;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import com.startapp.android.publish.ads.splash.SplashConfig;
import com.startapp.android.publish.adsCommon.adListeners.AdEventListener;

public class StartAppAd extends Ad {
    private boolean loaded;
    public StartAppAd(Context context) {}
    public static void disableSplash() { Log.i("AdStandIn", "startapp splash disabled"); }
    public static void showSplash(Activity activity, Bundle state, SplashConfig config) {
        Log.i("AdStandIn", "shown startapp splash " + StartAppSDK.appId() + " " + config);
    }
    public void loadAd(AdEventListener listener) {
        boolean ok = StartAppSDK.hasAppId();
        new Handler(Looper.getMainLooper()).post(() -> {
            loaded = ok;
            errorMessage = ok ? null : "StartAppSDK.init was not called with an app id";
            if (listener == null) return;
            if (ok) listener.onReceiveAd(this); else listener.onFailedToReceiveAd(this);
        });
    }
    public boolean isReady() { return loaded; }
    public boolean showAd() {
        if (!loaded) return false;
        loaded = false;
        Log.i("AdStandIn", "shown startapp interstitial " + StartAppSDK.appId());
        return true;
    }
}
