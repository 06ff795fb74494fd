package com.solvefen.adpps.unity.backend;

import static com.solvefen.adpps.unity.TestSupport.first;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.solvefen.adpps.unity.TestSupport;
import com.solvefen.adpps.unity.config.AppConfig;
import com.solvefen.adpps.unity.config.PubConfig;
import com.solvefen.adpps.unity.config.PubInterstitialConfig;
import com.solvefen.adpps.unity.config2.ConfigProvider;
import com.solvefen.adpps.unity.error.BackendConnectionException;
import com.solvefen.adpps.unity.util.LogUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ConfigRepositoryTest {

    private Application app;
    private final List<Object> results = new ArrayList<>();
    private final ResultCallback callback = new ResultCallback() {
        @Override public void onSuccess(Object result) { results.add(result); }
        @Override public void onError(BackendConnectionException error) { results.add(error); }
    };

    @Before
    public void setUp() {
        TestSupport.reset();
        app = RuntimeEnvironment.getApplication();
    }

    @Test
    public void configComesWithItsListsInPriorityOrderAndIsKeptAsTheLocalCopy() {
        ConfigRepository repository = new ConfigRepository(ConfigProvider.getParseConfig(app));
        repository.loadLocalConfig(callback);
        AppConfig config = first(repository.loadConfig(app));
        assertTrue(config.getSettingApp().isActive() && config.getSettingApp().isBannerEnabled());
        assertEquals(2, config.getSettingApp().getAppCount());
        List<PubInterstitialConfig> providers = config.getPubInterstitial();
        Collections.sort(providers);
        List<String> names = new ArrayList<>();
        for (PubConfig provider : providers) {
            names.add(provider.findIdentity() == null ? null : provider.findIdentity().getName());
        }
        assertEquals("[appnext, admob, facebook, null]", names.toString());
        assertEquals("com.example.store.two", config.getStorePub().get(1));

        repository.loadLocalConfig(callback);
        assertTrue(results.get(0) instanceof BackendConnectionException);
        assertSame(config, results.get(1));
    }

    @Test
    public void listsThatTheBackendLeavesOutAreEmpty() {
        AppConfig config = first(new ConfigRepository(new TestSupport.OffConfig()).loadConfig(app));
        assertTrue(config.getPubInterstitial().isEmpty() && config.getPubBanner().isEmpty());
        assertTrue(config.getPubBaseTask().isEmpty() && config.getStorePub().isEmpty());
    }

    @Test
    public void aFailedFetchCompletesWithoutEmittingAndReachesTheListener() {
        List<Throwable> logged = new ArrayList<>();
        LogUtils.getInstance().setListener(logged::add);
        TestSupport.OffConfig missing = new TestSupport.OffConfig() {
            @Override
            public String classQuery() {
                return "no_such_class";
            }
        };
        assertNull(first(new ConfigRepository(missing).loadConfig(app)));
        assertEquals(1, logged.size());
    }
}
