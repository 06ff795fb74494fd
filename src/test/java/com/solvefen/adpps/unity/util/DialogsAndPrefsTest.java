package com.solvefen.adpps.unity.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

import com.solvefen.adpps.unity.TestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DialogsAndPrefsTest {

    private Activity activity;

    @Before
    public void setUp() {
        TestSupport.reset();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void prefsKeepEachTypeAndGiveDefaultsForMissingKeys() {
        PrefsHelper.put(activity, "s", "text");
        PrefsHelper.put(activity, "i", 7);
        PrefsHelper.put(activity, "b", true);
        PrefsHelper.put(activity, "l", 9L);
        PrefsHelper.put(activity, "f", 1.5f);
        assertEquals("text", PrefsHelper.get(activity, "s", String.class));
        assertEquals(7, PrefsHelper.get(activity, "i", Integer.class));
        assertEquals(true, PrefsHelper.get(activity, "b", Boolean.class));
        assertEquals(9L, PrefsHelper.get(activity, "l", Long.class));
        assertEquals(1.5f, PrefsHelper.get(activity, "f", Float.class));
        assertNull(PrefsHelper.get(activity, "none", String.class));
        assertEquals(-1, PrefsHelper.get(activity, "none", Integer.class));
        assertEquals(false, PrefsHelper.get(activity, "none", Boolean.class));
        assertEquals(-1L, PrefsHelper.get(activity, "none", Long.class));
        assertEquals(-1f, PrefsHelper.get(activity, "none", Float.class));
        assertNotNull(PrefsHelper.get(activity, "none", Double.class));
    }

    private AlertDialog showPreferenceDialog(List<String> answers) {
        new PreferenceDialogBuilder().setContext(activity).setTitle("Rate").setMessage("Rate us")
                .setPositiveText("OK").setNegativeText("Later")
                .setListener(new PreferenceDialogBuilder.Listener() {
                    @Override public void onPositive() { answers.add("ok"); }
                    @Override public void onNegative() { answers.add("later"); }
                }).build().show();
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void preferenceDialogShowsUntilAcceptedOnce() {
        List<String> answers = new ArrayList<>();
        showPreferenceDialog(answers).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();
        AlertDialog accepted = showPreferenceDialog(answers);
        accepted.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertSame(accepted, showPreferenceDialog(answers));
        assertEquals("[later, ok]", answers.toString());
    }

    @Test
    public void loadingDialogIsAnIndeterminateProgress() {
        new DialogHelper(activity, DialogHelper.DialogType.SPLASH_LOADING).show();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof ProgressDialog && dialog.isShowing());
        assertTrue(((ProgressDialog) dialog).isIndeterminate());
    }
}
