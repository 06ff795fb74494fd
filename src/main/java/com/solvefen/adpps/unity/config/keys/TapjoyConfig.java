/*
 * Contract supplying the Tapjoy SDK key as a string, implemented by ExtCodes.
 */
package com.solvefen.adpps.unity.config.keys;

public interface TapjoyConfig {
    String tapjoy_sdk_key();
}
