package com.solvefen.adpps.unity.util;

import static com.solvefen.adpps.unity.TestSupport.shownAds;
import static com.solvefen.adpps.unity.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.MotionEvent;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.solvefen.adpps.unity.AppResources;
import com.solvefen.adpps.unity.TestSupport;
import com.unity3d.player.UnityPlayer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class UnityManagerTest {

    @Before
    public void setUp() {
        TestSupport.reset();
    }

    @Test
    public void unityManagerHostsThePlayerAndServesTheGamesCalls() {
        ActivityController<UnityManager> controller = Robolectric.buildActivity(UnityManager.class).setup();
        UnityManager manager = controller.get();
        FrameLayout frame = manager.findViewById(AppResources.Ids.frameUnity);
        UnityPlayer player = (UnityPlayer) frame.getChildAt(0);
        player.setOnTouchListener((view, event) -> true);
        assertTrue(manager.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0)));

        manager.build(false, true);
        LinearLayout banner = manager.findViewById(AppResources.Ids.hueco_banner);
        waitFor(() -> shownAds().size() == 1 && banner.getChildCount() == 1);
        manager.build(true, false);
        TestSupport.settle();
        assertEquals(1, shownAds().size());

        manager.back("Menu");
        ShadowLooper.idleMainLooper();
        assertEquals("[UnityManager.BackPressed(Menu)]", UnityPlayer.sentMessages.toString());

        manager.exit();
        ShadowLooper.idleMainLooper();
        Dialog exit = ShadowDialog.getLatestDialog();
        assertTrue(exit.isShowing());
        controller.pause().stop().destroy();
        assertFalse(exit.isShowing());
    }
}
