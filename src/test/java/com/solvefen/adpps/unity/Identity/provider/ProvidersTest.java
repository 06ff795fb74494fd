package com.solvefen.adpps.unity.Identity.provider;

import static com.solvefen.adpps.unity.TestSupport.first;
import static com.solvefen.adpps.unity.TestSupport.shownAds;
import static com.solvefen.adpps.unity.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.webkit.WebView;

import com.solvefen.adpps.unity.Identity.AdIdentity;
import com.solvefen.adpps.unity.TestSupport;
import com.solvefen.adpps.unity.ad.PredesInterstitial;
import com.solvefen.adpps.unity.backend.ConfigRepository;
import com.solvefen.adpps.unity.config2.ConfigProvider;
import com.solvefen.adpps.unity.event.Register;
import com.solvefen.adpps.unity.util.PrefsHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;


@RunWith(RobolectricTestRunner.class)
public class ProvidersTest {

    private Activity activity;

    @Before
    public void setUp() {
        TestSupport.reset();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void keyedProvidersLoadAndShow() {
        AdIdentity[] keyed = {new AdMobIdentity(), new OutAdMobIdentity(), new FacebookIdentity(), new TappxIdentity()};
        for (AdIdentity identity : keyed) {
            assertSame(identity, first(identity.load(activity)));
            identity.show();
        }
        assertEquals(4, shownAds().size());
        assertTrue(shownAds().get(2).startsWith("shown facebook interstitial 000000000000000_100000000000001"));
    }

    @Test
    public void unkeyedProvidersCompleteWithoutEmitting() {
        assertNull(first(new AppnextIdentity().load(activity)));
        assertNull(first(new StartAppIdentity().load(activity)));
    }

    /** An app whose config class holds no keys of any provider. */
    @Register(clazz = Object.class)
    public static class NoKeysApp extends Application {
    }

    @Test
    @Config(application = NoKeysApp.class)
    public void providersWithoutTheirConfigCompleteWithoutEmitting() {
        assertNull(first(new AdMobIdentity().load(activity)));
        assertNull(first(new FacebookIdentity().load(activity)));
        assertNull(first(new StartAppIdentity().load(activity)));
    }

    @Test
    public void splashStartAppInitsAndShowsTheSplash() {
        SplashStartAppIdentity splash = new SplashStartAppIdentity();
        assertSame(splash, first(splash.load(activity)));
        splash.show();
        boolean shown = false;
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) shown |= item.msg.contains("splash");
        assertTrue(shown);
    }

    @Test
    public void bannerProvidersGiveTheirViews() {
        assertTrue(first(new AdMobIdentity().loadView(activity)) instanceof com.google.android.gms.ads.AdView);
        assertTrue(first(new FacebookIdentity().loadView(activity)) instanceof com.facebook.ads.AdView);
    }

    @Test
    public void storeOpensTheStoreListInTurnAndStartsOverWhenItChanges() {
        assertNull("no local config yet", first(new StoreIdentity().load(activity)));
        first(new ConfigRepository(ConfigProvider.getParseConfig(activity)).loadConfig(activity));
        TestSupport.installViewer("market://details?id=com.example.store.one");
        TestSupport.installViewer("market://details?id=com.example.store.two");
        StoreIdentity store = new StoreIdentity();
        for (String expected : new String[]{"com.example.store.one", "com.example.store.two"}) {
            assertSame(store, first(store.load(activity)));
            store.show();
            assertEquals("market://details?id=" + expected, shadowOf(activity).getNextStartedActivity().getDataString());
        }
        assertNull(first(store.load(activity)));

        PrefsHelper.put(activity, "store", "[\"com.example.store.old\"]");
        assertSame(store, first(store.load(activity)));
        store.show();
        assertEquals("market://details?id=com.example.store.one", shadowOf(activity).getNextStartedActivity().getDataString());
    }

    /** Loads a predes page; its URL, or null when it completes without one. */
    private String loadPredes(PredesIdentity predes) {
        WebView webView = TestSupport.promoPages(activity);
        return first(predes.load(activity)) == null ? null : shadowOf(webView).getLastLoadedUrl();
    }

    @Test
    public void predesShowsAppCountAppsThenWaitsForTheRefresh() {
        PredesIdentity predes = new PredesIdentity();
        for (int shown = 0; shown < 2; shown++) {
            String url = loadPredes(predes);
            assertTrue(url, url.matches("https://promo.example/promo-(alpha|beta).html"));
            predes.show();
            Intent page = shadowOf(activity).getNextStartedActivity();
            assertEquals(url, page.getStringExtra("extra.url"));
        }
        assertNull("app_count reached", loadPredes(predes));

        PrefsHelper.put(activity, "time_ago_predes", System.currentTimeMillis() - 61 * 60000L);
        assertTrue(loadPredes(predes) != null);
    }
}
