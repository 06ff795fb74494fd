package com.solvefen.adpps.unity.util;

import android.support.annotation.Nullable;

/**
 * Holds the listener that the host app sets to receive the errors caught by this library.
 */
public class LogUtils {

    public interface Listener {
        void onLog(Throwable throwable);
    }

    private static final LogUtils INSTANCE = new LogUtils();

    @Nullable
    private Listener listener;

    public static LogUtils getInstance() {
        return INSTANCE;
    }

    @Nullable
    public Listener getListener() {
        return listener;
    }

    public void setListener(@Nullable Listener listener) {
        this.listener = listener;
    }
}
