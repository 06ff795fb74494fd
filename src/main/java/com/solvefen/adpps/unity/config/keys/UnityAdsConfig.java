package com.solvefen.adpps.unity.config.keys;

/**
 * Contract for the Unity Ads game id and its test-mode flag.
 */
public interface UnityAdsConfig {
    String unity_ads_game_id();
    boolean unity_ads_test_mode();
}
