package com.solvefen.adpps.unity.util;

import android.app.Activity;
import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.solvefen.adpps.unity.ADpps;
import com.solvefen.adpps.unity.AppResources;
import com.unity3d.player.UnityPlayer;

public class UnityManager extends Activity {

    @Nullable
    public static UnityManager unityManager = null;

    private UnityPlayer mUnityPlayer;
    private boolean mMain;
    private boolean mForcePub;
    @Nullable
    private String sceneName;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setTheme(AppResources.Style.AppTheme);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        ADpps.preLoad(this);
        getWindow().takeSurface(null);
        getWindow().setFormat(PixelFormat.RGBX_8888);
        mUnityPlayer = new UnityPlayer(this);
        if (mUnityPlayer.getSettings().getBoolean("hide_status_bar", true))
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
        int glesMode = mUnityPlayer.getSettings().getInt("gles_mode", 1);
        mUnityPlayer.init(glesMode, false);
        View playerView = mUnityPlayer.getView();
        setContentView(AppResources.Layout.edited_activity);
        FrameLayout fl = findViewById(AppResources.Ids.frameUnity);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        fl.addView(playerView, 0, params);
        playerView.requestFocus();
        unityManager = this;
    }

    public void build(boolean main, boolean forcePub) {
        try {
            if (unityManager != null) {
                mMain = main;
                mForcePub = forcePub;
                unityManager.runOnUiThread(conf);
            }
        } catch (Exception e) {
            if (LogUtils.getInstance().getListener() != null) LogUtils.getInstance().getListener().onLog(e);
        }
    }

    private Runnable conf = new Runnable() {
        @Override
        public void run() {
            try {
                if (unityManager != null ) {
                    if (!mMain) {
                        if (!mForcePub) {
                            ADpps.interstitialWithCount(unityManager);
                        } else {
                            ADpps.interstitial(unityManager);
                        }
                    }
                    LinearLayout layout = unityManager.findViewById(AppResources.Ids.hueco_banner);
                    ADpps.banner(unityManager, layout);
                }
            } catch (Exception e) {
                if (LogUtils.getInstance().getListener() != null) LogUtils.getInstance().getListener().onLog(e);
            }
        }
    };

    public void exit() {
        try {
            if (unityManager != null) unityManager.runOnUiThread(exitRun);
        } catch (Exception e) {
            if (LogUtils.getInstance().getListener() != null) LogUtils.getInstance().getListener().onLog(e);
        }
    }

    private Runnable exitRun = new Runnable() {
        @Override
        public void run() {
            try {
                if (unityManager != null)
                    ADpps.exitApp(unityManager);
            } catch (Exception e) {
                if (LogUtils.getInstance().getListener() != null) LogUtils.getInstance().getListener().onLog(e);
            }
        }
    };

    public void back(String name) {
        try {
            if (unityManager != null) {
                unityManager.sceneName = name;
                unityManager.runOnUiThread(backRun);
            }
        } catch (Exception e) {
            if (LogUtils.getInstance().getListener() != null) LogUtils.getInstance().getListener().onLog(e);
        }
    }

    private Runnable backRun = new Runnable() {
        @Override
        public void run() {
            try {
                if (unityManager != null && sceneName != null)
                    ADpps.onBackActivity(unityManager, sceneName);
            } catch (Exception e) {
                if (LogUtils.getInstance().getListener() != null) LogUtils.getInstance().getListener().onLog(e);
            }
        }
    };

    // Quit Unity
    @Override
    protected void onDestroy() {
        mUnityPlayer.quit();
        ADpps.destroy(this);
        super.onDestroy();
    }

    // Pause Unity
    @Override
    protected void onPause() {
        super.onPause();
        mUnityPlayer.pause();
    }

    // Resume Unity
    @Override
    protected void onResume() {
        super.onResume();
        mUnityPlayer.resume();
    }

    // Configuration Changed Unity
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        mUnityPlayer.configurationChanged(newConfig);
    }

    // Notify Focus Changed Unity
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        mUnityPlayer.windowFocusChanged(hasFocus);
    }

    // Force event injection by overriding dispatchKeyEvent().
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_MULTIPLE)
            return mUnityPlayer.onKeyMultiple(event.getKeyCode(), event.getRepeatCount(), event);
        return super.dispatchKeyEvent(event);
    }

    // Pass any events not handled by (unfocused) views straight to UnityPlayer
    @Override public boolean onKeyUp(int keyCode, KeyEvent event)     { return mUnityPlayer.injectEvent(event); }
    @Override public boolean onKeyDown(int keyCode, KeyEvent event)   { return mUnityPlayer.injectEvent(event); }
    @Override public boolean onTouchEvent(MotionEvent event)          { return mUnityPlayer.injectEvent(event); }
    @Override public boolean onGenericMotionEvent(MotionEvent event)  { return mUnityPlayer.injectEvent(event); }
}
