package com.solvefen.adpps.unity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.parse.ParseObject;
import com.parse.ParseQuery;
import com.solvefen.adpps.unity.config2.ConfigProvider;
import com.solvefen.adpps.unity.external.ADppsApplicationHelper;
import com.solvefen.adpps.unity.external.ExtCodes;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    private Application app;

    @Before
    public void setUp() {
        TestSupport.reset();
        app = RuntimeEnvironment.getApplication();
    }

    @Test
    public void appStartConfiguresParseFromTheSettings() throws Exception {
        assertTrue(app instanceof ADppsApplicationHelper);
        assertEquals(ExtCodes.class, ConfigProvider.getRegisterAnnotation(app).clazz());
        ParseObject config = ParseQuery.getQuery("v3_7").getFirst();
        assertTrue(config.getList("pub_interstitial").size() > 0);
    }

    @Test
    public void settingsGiveEachProvidersKeysAndTheDefaultsForMissingOnes() {
        assertEquals("ca-app-pub-0000000000000000/1000000001", ConfigProvider.getAdUnitConfig(app).interstitialKey());
        assertEquals("000000000000000_100000000000002", ConfigProvider.getFacebookConfig(app).fb_placement_id_banner());
        assertEquals("tapjoy-local-sdk-key-out", ConfigProvider.getTapjoyOutConfig(app).tapjoy_sdk_key_out());
        assertEquals("adpps-local", ConfigProvider.getParseConfig(app).applicationKey());
        assertEquals("", ConfigProvider.getPlacementConfig(app).placement_id());
        assertEquals("", ConfigProvider.getAppIdConfig(app).appID());
        assertEquals("", ConfigProvider.getUnityAdsConfig(app).unity_ads_game_id());
        assertFalse(ConfigProvider.getUnityAdsConfig(app).unity_ads_test_mode());
    }
}
