/*
 * Contract for a developer identifier and an app identifier, as strings.
 */
package com.solvefen.adpps.unity.config.keys;

public interface AppIdConfig {
    String developerID();
    String appID();
}
