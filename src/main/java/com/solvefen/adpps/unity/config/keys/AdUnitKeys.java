/*
 * Contract for the interstitial and banner ad unit keys as strings.
 */
package com.solvefen.adpps.unity.config.keys;

public interface AdUnitKeys {

    String interstitialKey();
    String bannerKey();
}
