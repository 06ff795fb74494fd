/*
 * Contract supplying a single placement identifier as a string, implemented by ExtCodes.
 */
package com.solvefen.adpps.unity.config.keys;

public interface PlacementConfig {
    String placement_id();
}
