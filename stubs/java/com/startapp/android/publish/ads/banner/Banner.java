// Stand-in for the StartApp SDK: only the members this project calls.
package com.startapp.android.publish.ads.banner;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import com.startapp.android.publish.adsCommon.StartAppSDK;

public class Banner extends View {
    public Banner(Context context, BannerListener listener) {
        super(context);
        boolean ok = StartAppSDK.hasAppId();
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener == null) return;
            if (ok) listener.onReceiveAd(this); else listener.onFailedToReceiveAd(this);
        });
    }
}
