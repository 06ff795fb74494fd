package com.solvefen.adpps.unity.service;

import static com.solvefen.adpps.unity.TestSupport.shownAds;
import static com.solvefen.adpps.unity.TestSupport.waitFor;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.solvefen.adpps.unity.TestSupport;
import com.solvefen.adpps.unity.service.receiver.UnlockReceiver;
import com.solvefen.adpps.unity.service.task.BaseTask;
import com.solvefen.adpps.unity.util.PrefsHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class OutOfAppTest {

    private Application app;

    @Before
    public void setUp() {
        TestSupport.reset();
        app = RuntimeEnvironment.getApplication();
    }

    private void unlock() {
        new UnlockReceiver().onReceive(app, new Intent(Intent.ACTION_USER_PRESENT));
    }

    @Test
    public void unlockOpensBaseTaskWhichShowsTheFirstKeyedProviderAndCloses() {
        unlock();
        Intent task = TestSupport.startedActivity(BaseTask.class);
        assertTrue((task.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        BaseTask base = Robolectric.buildActivity(BaseTask.class, task).setup().get();
        waitFor(base::isFinishing);
        assertTrue(shownAds().get(0).startsWith("shown tappx interstitial"));
    }

    @Test
    public void unlockTooSoonAfterTheLastTaskOpensNothing() {
        PrefsHelper.put(app, "time_ago", System.currentTimeMillis() - 59 * 60000L);
        unlock();
        TestSupport.settle();
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    @Config(application = TestSupport.OffApp.class)
    public void unlockWithAnInactiveConfigOpensNothing() {
        unlock();
        TestSupport.settle();
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
