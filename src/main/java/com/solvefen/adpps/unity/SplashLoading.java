/*
 * Splash screen launched by ADpps.preLoad. It shows either a themed custom splash or the preload
 * layout, then hands closing to a DelayedFinishFragment, which is found again by tag when the
 * activity is recreated. Because of this, a recreated activity is only attached to the existing
 * fragment and no second finish is scheduled.
 */
package com.solvefen.adpps.unity;

import android.app.Activity;
import android.app.FragmentManager;
import android.os.Bundle;
import android.support.annotation.Nullable;

public class SplashLoading extends Activity {

    private DelayedFinishFragment dataFragment;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        boolean isCustomSplash = getIntent().getBooleanExtra("custom.splash", false);
        if (isCustomSplash) {
            // The theme is set before setContentView so the custom splash layout inflates with it.
            setTheme(AppResources.Style.SplashTheme);
            setContentView(AppResources.Layout.splash);
        } else {
            setContentView(AppResources.Layout.preload);
        }


        // find the retained fragment on activity restarts
        FragmentManager fm = getFragmentManager();
        dataFragment = (DelayedFinishFragment) fm.findFragmentByTag("data");

        // create the fragment the first time
        if (dataFragment == null) {
            // add the fragment
            dataFragment = new DelayedFinishFragment();
            fm.beginTransaction().add(dataFragment, "data").commit();
            // The finish is scheduled only on first creation. Later instances call setActivity
            // instead, so the fragment acts on the live activity.
            dataFragment.scheduleFinish(SplashLoading.this);
        }else{
            dataFragment.setActivity(SplashLoading.this);
        }
    }

    @Override
    public void onBackPressed() {
        // back presses are ignored while the splash is shown
    }
}
