/*
 * Callbacks an interstitial reports for its ready, shown, closed and failed events.
 */
package com.solvefen.adpps.unity.ad;

public interface InterstitialListener {

    public void onReady();
    public void onClosed();
    public void onShown();
    public void onFailed();

}
