// Stand-in for the StartApp SDK: only the members this project calls.
package com.startapp.android.publish.adsCommon;

import android.content.Context;
import android.util.Log;

public final class StartAppSDK {
    private static volatile String appId;
    public static void init(Context context, String developerId, String appId) { init(context, developerId, appId, true); }
    public static void init(Context context, String developerId, String appId, boolean returnAds) {
        StartAppSDK.appId = appId;
        Log.i("AdStandIn", "startapp init " + appId);
    }
    public static boolean hasAppId() { return appId != null && !appId.isEmpty(); }
    static String appId() { return appId; }
}
