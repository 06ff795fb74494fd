// Stand-in for the Tapjoy SDK: only the members this project calls.
package com.tapjoy;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import java.util.Hashtable;

public final class Tapjoy {
    public static boolean connect(Context context, String sdkKey) { return connect(context, sdkKey, null, null); }
    public static boolean connect(Context context, String sdkKey, Hashtable<String, Object> flags, TJConnectListener listener) {
        boolean ok = sdkKey != null && !sdkKey.isEmpty();
        Log.i("AdStandIn", "tapjoy connect " + sdkKey + (ok ? " succeeded" : " failed"));
        if (listener != null) new Handler(Looper.getMainLooper()).post(() -> {
            if (ok) listener.onConnectSuccess(); else listener.onConnectFailure();
        });
        return ok;
    }
}
