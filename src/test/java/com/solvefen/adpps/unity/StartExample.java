package com.solvefen.adpps.unity;

import static com.solvefen.adpps.unity.TestSupport.shownAds;
import static com.solvefen.adpps.unity.TestSupport.startedActivity;
import static com.solvefen.adpps.unity.TestSupport.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solvefen.adpps.unity.ad.task.InterstitialView;
import com.solvefen.adpps.unity.config2.ConfigProvider;
import com.solvefen.adpps.unity.util.UnityManager;
import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/**
 * The start example (README): Android starts the app and its launcher activity under
 * Robolectric, and this plays the Unity game's part and the user's answers, printing what
 * each step brought.
 */
@RunWith(RobolectricTestRunner.class)
public class StartExample {

    private int shown;

    private void print(String line) {
        System.out.println("[start] " + line);
    }

    private void printAds() {
        TestSupport.settle();
        for (String ad : shownAds().subList(shown, shownAds().size())) print("  ad " + ad);
        if (shownAds().size() == shown) print("  no ad shown");
        shown = shownAds().size();
    }

    private String dialogText(AlertDialog dialog) {
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    @Test
    public void start() {
        print("application " + RuntimeEnvironment.getApplication().getClass().getName()
                + ", Parse at " + ConfigProvider.getParseConfig(RuntimeEnvironment.getApplication()).server());
        ActivityController<UnityManager> controller = Robolectric.buildActivity(UnityManager.class);
        TestSupport.promoPages(controller.get());
        UnityManager manager = controller.setup().get();
        FrameLayout frame = manager.findViewById(AppResources.Ids.frameUnity);
        print("launcher UnityManager resumed, in frameUnity: " + frame.getChildAt(0).getClass().getName());

        Intent splash = startedActivity(SplashLoading.class);
        SplashLoading loading = Robolectric.buildActivity(SplashLoading.class, splash).setup().get();
        print("splash opened (custom: " + splash.getBooleanExtra("custom.splash", false) + ")");
        waitFor(loading::isFinishing);
        print("splash closed");

        Object ad = TestSupport.get(com.solvefen.adpps.unity.ad.PredesInterstitial.getOrCreate(manager), "webView");
        Intent page = startedActivity(InterstitialView.class);
        print("start-up promotion page " + page.getStringExtra("extra.url"));
        InterstitialView view = Robolectric.buildActivity(InterstitialView.class, page).setup().get();
        view.findViewById(AppResources.Ids.btn_close).performClick();
        print("promotion page closed");
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        AlertDialog custom = (AlertDialog) ShadowDialog.getLatestDialog();
        TextView title = custom.findViewById(android.support.v7.appcompat.R.id.alertTitle);
        print("custom dialog: " + title.getText() + " / " + dialogText(custom) + " -> " + custom.getButton(DialogInterface.BUTTON_POSITIVE).getText());
        custom.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        Intent store = shadowOf(manager).getNextStartedActivity();
        print("  store link: " + (store == null ? "no store app takes it here" : store.getDataString()));

        LinearLayout banner = manager.findViewById(AppResources.Ids.hueco_banner);
        for (boolean forcePub : new boolean[]{false, false, true}) {
            print("Unity: build(false, " + forcePub + ")");
            manager.build(false, forcePub);
            printAds();
        }
        print("banner in hueco_banner: " + (banner.getChildCount() == 0 ? "none" : banner.getChildAt(0).getClass().getName()));

        print("Unity: back(\"Menu\")");
        manager.back("Menu");
        ShadowLooper.idleMainLooper();
        print("Unity: exit()");
        manager.exit();
        ShadowLooper.idleMainLooper();
        AlertDialog exit = (AlertDialog) ShadowDialog.getLatestDialog();
        print("exit dialog: " + dialogText(exit) + " -> NO");
        exit.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();
        printAds();
        print("messages sent to Unity: " + UnityPlayer.sentMessages);
        controller.pause().stop().destroy();
        print("UnityManager destroyed");
    }
}
