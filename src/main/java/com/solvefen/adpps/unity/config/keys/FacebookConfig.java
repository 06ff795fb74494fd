/*
 * Contract for two Facebook placement ids and a test device id.
 */
package com.solvefen.adpps.unity.config.keys;

public interface FacebookConfig {
    String fb_placement_id_interstitial();
    String fb_placement_id_banner();
    String fb_test_device();
}
