// Stand-in for the Tappx SDK: only the members this project calls.
package com.tappx.sdk.android;

public interface TappxInterstitialListener {
    void onInterstitialLoaded(TappxInterstitial ad);
    void onInterstitialLoadFailed(TappxInterstitial ad, TappxAdError error);
    void onInterstitialShown(TappxInterstitial ad);
    void onInterstitialClicked(TappxInterstitial ad);
    void onInterstitialDismissed(TappxInterstitial ad);
}
