package com.solvefen.adpps.unity.ad;

import static com.solvefen.adpps.unity.TestSupport.startedActivity;
import static com.solvefen.adpps.unity.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.solvefen.adpps.unity.ADpps;
import com.solvefen.adpps.unity.AppResources;
import com.solvefen.adpps.unity.MainADpps;
import com.solvefen.adpps.unity.SplashLoading;
import com.solvefen.adpps.unity.TestSupport;
import com.solvefen.adpps.unity.ad.task.InterstitialView;
import com.solvefen.adpps.unity.config.DialogInfo;
import com.solvefen.adpps.unity.util.PrefsHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Method;

@RunWith(RobolectricTestRunner.class)
public class PromotionTest {

    private Activity host;

    @Before
    public void setUp() {
        TestSupport.reset();
        host = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void preLoadOpensTheSplashOnceWhichClosesWithTheFirstAdmobAd() {
        MainADpps main = Robolectric.buildActivity(MainADpps.class).setup().get();
        Intent splash = startedActivity(SplashLoading.class);
        assertFalse(splash.getBooleanExtra("custom.splash", true));
        ADpps.preLoad(main);
        assertNull(shadowOf(main).getNextStartedActivity());

        SplashLoading loading = Robolectric.buildActivity(SplashLoading.class, splash).setup().get();
        waitFor(loading::isFinishing);

        Intent custom = new Intent(main, SplashLoading.class).putExtra("custom.splash", true);
        SplashLoading themed = Robolectric.buildActivity(SplashLoading.class, custom).setup().get();
        ViewGroup content = themed.findViewById(android.R.id.content);
        assertTrue(((ViewGroup) content.getChildAt(0)).getChildAt(0) instanceof ImageView);
    }

    @Test
    public void startUpPromotionShowsAPageThenTheCustomDialogOnce() {
        TestSupport.promoPages(host);
        new PredesManager(host).fetchPredes();
        Intent page = startedActivity(InterstitialView.class);
        assertTrue(page.getStringExtra("extra.url").matches("https://promo.example/initpromo-(alpha|beta).html"));

        InterstitialView view = Robolectric.buildActivity(InterstitialView.class, page).setup().get();
        view.findViewById(AppResources.Ids.btn_close).performClick();
        assertTrue(view.isFinishing());
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Try our new game", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());

        TestSupport.installViewer("market://details?id=com.example.promo.dialog");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("market://details?id=com.example.promo.dialog", shadowOf(host).getNextStartedActivity().getDataString());

        // a failed promotion asks for the dialog again, which stays away once accepted
        PredesInterstitial.getOrCreate(host).listener.onFailed();
        TestSupport.settle();
        assertSame(dialog, ShadowDialog.getLatestDialog());
    }

    @Test
    public void customDialogOpensALinkWithoutAnIdAsItIs() throws Exception {
        Method show = PredesManager.class.getDeclaredMethod("showCustomDialog", DialogInfo.class, long.class);
        show.setAccessible(true);
        show.invoke(new PredesManager(host), new DialogInfo("New game", "Try it", "Install", "Later", "market://search?q=puzzle"), 1L);
        TestSupport.installViewer("market://search?q=puzzle");
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("market://search?q=puzzle", shadowOf(host).getNextStartedActivity().getDataString());
    }

    @Test
    @Config(application = TestSupport.PuzzleApp.class)
    public void startUpPromotionTakesTheUntaggedAndTheAppsTaggedRows() {
        new PredesManager(host).fetchPredes();
        waitFor(() -> PrefsHelper.get(host, "initPredes_appsServer", String.class) != null);
        String apps = (String) PrefsHelper.get(host, "initPredes_appsServer", String.class);
        for (String name : new String[]{"alpha", "beta", "puzzle"}) assertTrue(apps.contains("initpromo." + name));
        for (String name : new String[]{"racing", "inactive", "nourl"}) assertFalse(apps.contains("initpromo." + name));
    }

    @Test
    public void promoPageBridgeOpensTheStoreOrFallsBackToTheAlternative() {
        PredesInterstitial.JsBridge bridge = PredesInterstitial.getOrCreate(host).jsBridge;
        bridge.setActivity(host);
        bridge.goStoreWithAlt("market://details?id=com.example.nostore", "market://search?q=nostore");
        assertNull("neither link opens", shadowOf(host).getNextStartedActivity());
        TestSupport.installViewer("https://promo.example/alt.html");
        bridge.goStoreWithAlt("market://details?id=com.example.nostore", "https://promo.example/alt.html");
        assertEquals("https://promo.example/alt.html", shadowOf(host).getNextStartedActivity().getDataString());
        assertTrue(host.isFinishing());

        TestSupport.installViewer("market://search?q=puzzle");
        bridge.goStoreWithAlt("market://search?q=puzzle", "https://promo.example/alt.html");
        assertEquals("market://search?q=puzzle", shadowOf(host).getNextStartedActivity().getDataString());
    }
}
