package com.solvefen.adpps.unity;

import static com.solvefen.adpps.unity.TestSupport.shownAds;
import static com.solvefen.adpps.unity.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solvefen.adpps.unity.util.DialogHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AdppsTest {

    private Activity activity;

    @Before
    public void setUp() {
        TestSupport.reset();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void forcedInterstitialShowsTheFirstKeyedProviderOnEachCall() {
        ADpps.interstitial(activity);
        waitFor(() -> shownAds().size() == 1);
        ADpps.interstitial(activity);
        waitFor(() -> shownAds().size() == 2);
        // appnext comes first in the backend's list but has no key in the settings
        assertTrue(shownAds().get(0).startsWith("shown admob interstitial"));
        assertTrue(shownAds().get(1).startsWith("shown admob interstitial"));
    }

    @Test
    public void countedInterstitialShowsEveryOtherCallAndAPauseSkipsOne() {
        Activity counted = Robolectric.buildActivity(ActivityADpps.class).setup().get();
        waitFor(() -> shownAds().size() == 1);
        ADpps.interstitialWithCount(counted);
        TestSupport.settle();
        assertEquals(1, shownAds().size());
        ADpps.interstitialWithCount(counted);
        waitFor(() -> shownAds().size() == 2);

        ADpps.onBackActivity(counted, "Menu");
        ADpps.interstitialWithCount(counted);
        TestSupport.settle();
        assertEquals(2, shownAds().size());
        ADpps.interstitialWithCount(counted);
        waitFor(() -> shownAds().size() == 3);

        ADpps.cleanCounter(counted);
        ADpps.interstitialWithCount(counted);
        waitFor(() -> shownAds().size() == 4);
    }

    @Test
    public void bannerPutsTheFirstBannerProvidersViewIntoTheLayout() {
        LinearLayout layout = new LinearLayout(activity);
        ADpps.banner(activity, layout);
        waitFor(() -> layout.getChildCount() == 1);
        assertTrue(layout.getChildAt(0) instanceof com.google.android.gms.ads.AdView);
    }

    @Test
    @Config(application = TestSupport.OffApp.class)
    public void aSwitchedOffConfigShowsNoInterstitialAndNoBanner() {
        LinearLayout layout = new LinearLayout(activity);
        ADpps.banner(activity, layout);
        ADpps.interstitial(activity);
        TestSupport.settle();
        assertEquals(0, layout.getChildCount());
        assertEquals(0, shownAds().size());
    }

    @Test
    public void exitDialogHandsItsAnswersToTheCallbackAndDestroyDismissesIt() {
        List<String> answers = new ArrayList<>();
        DialogHelper.Callback callback = new DialogHelper.Callback() {
            @Override public void onPositive() { answers.add("yes"); }
            @Override public void onNegative() { answers.add("no"); }
        };
        ADpps.exitApp(activity, callback);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Do you want to Exit?", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(dialog.isShowing());

        ADpps.exitApp(activity, callback);
        AlertDialog second = (AlertDialog) ShadowDialog.getLatestDialog();
        second.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("[no, yes]", answers.toString());

        ADpps.exitApp(activity);
        AlertDialog third = (AlertDialog) ShadowDialog.getLatestDialog();
        ADpps.destroy(activity);
        assertFalse(third.isShowing());
    }

    @Test
    public void backPressInMainShowsTheExitDialog() {
        MainADpps main = Robolectric.buildActivity(MainADpps.class).setup().get();
        main.onBackPressed();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void tapjoyConnectsWithTheSdkKey() {
        ADpps.connectTapJoy(activity);
        boolean connected = false;
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            connected |= item.msg.equals("tapjoy connect tapjoy-local-sdk-key succeeded");
        }
        assertTrue(connected);
    }
}
