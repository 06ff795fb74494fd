/*
 * Contract supplying the Tappx key as a string, implemented by ExtCodes.
 */
package com.solvefen.adpps.unity.config.keys;

public interface TappxConfig {
    String key_tappx();
}
