// Stand-in for the Unity player: only the members this project calls.
package com.unity3d.player;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.view.InputEvent;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class UnityPlayer extends FrameLayout {
    // Every UnitySendMessage call, as "object.method(arg)".
    public static final List<String> sentMessages = Collections.synchronizedList(new ArrayList<String>());
    private final Bundle settings = new Bundle();
    private boolean paused, quit, windowFocused;
    public UnityPlayer(Context context) { super(context); }
    public static void UnitySendMessage(String object, String method, String arg) {
        String m = object + "." + method + "(" + arg + ")";
        sentMessages.add(m);
        Log.i("AdStandIn", "UnitySendMessage " + m);
    }
    public Bundle getSettings() { return settings; }
    public View getView() { return this; }
    public void init(int glesMode, boolean translucent) { setFocusable(true); setFocusableInTouchMode(true); }
    public void pause() { paused = true; }
    public void resume() { paused = false; }
    public void quit() { quit = true; removeAllViews(); }
    public void configurationChanged(Configuration c) { dispatchConfigurationChanged(c); }
    public void windowFocusChanged(boolean hasFocus) { windowFocused = hasFocus; }
    public boolean injectEvent(InputEvent e) {
        if (e instanceof KeyEvent) return dispatchKeyEvent((KeyEvent) e);
        MotionEvent m = (MotionEvent) e;
        return m.isTouchEvent() ? dispatchTouchEvent(m) : dispatchGenericMotionEvent(m);
    }
    @Override public boolean onKeyMultiple(int keyCode, int repeatCount, KeyEvent e) { return injectEvent(e); }
}
