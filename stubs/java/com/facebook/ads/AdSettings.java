// Stand-in for the Audience Network SDK: only the members this project calls.
package com.facebook.ads;

import android.util.Log;

public final class AdSettings {
    public static void addTestDevice(String hash) { Log.i("AdStandIn", "facebook test device " + hash); }
}
