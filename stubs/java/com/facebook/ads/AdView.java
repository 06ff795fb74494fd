// Stand-in for the Audience Network SDK: only the members this project calls.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

public class AdView extends View implements Ad {
    private final String placementId;
    private AdListener listener;
    public AdView(Context context, String placementId, AdSize size) {
        super(context);
        this.placementId = placementId;
    }
    public void setAdListener(AdListener l) { listener = l; }
    public void loadAd() {
        boolean ok = placementId != null && !placementId.isEmpty();
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener == null) return;
            if (ok) listener.onAdLoaded(this); else listener.onError(this, AdError.noPlacement());
        });
    }
}
