/*
 * Contract supplying a second Tapjoy SDK key as a string, implemented by ExtCodes.
 */
package com.solvefen.adpps.unity.config.keys;

public interface TapjoyOutConfig {
    String tapjoy_sdk_key_out();
}
