package com.solvefen.adpps.unity;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.webkit.WebView;

import com.solvefen.adpps.unity.Identity.provider.AdMobIdentity;
import com.solvefen.adpps.unity.ad.PredesInterstitial;
import com.solvefen.adpps.unity.backend.ConfigRepository;
import com.solvefen.adpps.unity.event.Register;
import com.solvefen.adpps.unity.external.ExtCodes;
import com.solvefen.adpps.unity.util.LogUtils;
import com.solvefen.adpps.unity.util.UnityManager;
import com.unity3d.player.UnityPlayer;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import io.reactivex.Observable;

/** Waits for the asynchronous work of the library, and clears its process-wide state between tests. */
public final class TestSupport {

    /** Runs the main looper until the condition holds, as the app's main thread would. */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            shadowOf(Looper.getMainLooper()).idle();
            if (System.currentTimeMillis() > end) fail("timed out");
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** The first item that the observable emits, or null when it completes without one. */
    public static <T> T first(Observable<T> observable) {
        AtomicReference<T> item = new AtomicReference<>();
        AtomicBoolean done = new AtomicBoolean();
        observable.take(1).subscribe(item::set, e -> done.set(true), () -> done.set(true));
        waitFor(done::get);
        return item.get();
    }

    /**
     * A new promo-page singleton whose page loads succeed, as the WebView's renderer would
     * make them; returns its WebView.
     */
    public static WebView promoPages(Context context) {
        set(PredesInterstitial.class, "instance", null);
        WebView webView = (WebView) get(PredesInterstitial.getInstance(context), "webView");
        shadowOf(webView).performSuccessfulPageLoadClientCallbacks();
        return webView;
    }

    private static final List<Intent> started = new ArrayList<>();

    /** Waits until the activity class is started, and returns its intent. */
    public static Intent startedActivity(Class<?> activity) {
        AtomicReference<Intent> found = new AtomicReference<>();
        waitFor(() -> {
            Intent intent;
            while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
                started.add(intent);
            }
            for (Intent candidate : started) {
                if (candidate.getComponent() != null && candidate.getComponent().getClassName().equals(activity.getName())) {
                    found.set(candidate);
                }
            }
            return started.remove(found.get());
        });
        return found.get();
    }

    /** Runs the main looper for a while, for the loads under way to end. */
    public static void settle() {
        long end = System.currentTimeMillis() + 1500;
        waitFor(() -> System.currentTimeMillis() > end);
    }

    /** An app whose config class reads the switched-off config of the local server. */
    @Register(clazz = OffConfig.class)
    public static class OffApp extends Application {
        @Override
        public void onCreate() {
            super.onCreate();
            ADpps.init(this);
        }
    }

    public static class OffConfig extends ExtCodes {
        public OffConfig() {
            super(RuntimeEnvironment.getApplication());
        }

        @Override
        public String classQuery() {
            return "v3_7_off";
        }
    }

    /** An app tagged puzzle. */
    @Register(clazz = ExtCodes.class, tags = "puzzle")
    public static class PuzzleApp extends OffApp {
    }

    /** The ads that the SDK stand-ins logged as shown. */
    public static List<String> shownAds() {
        List<String> shown = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            if (item.msg.startsWith("shown ")) shown.add(item.msg);
        }
        return shown;
    }

    /** Makes an app installed here take the ACTION_VIEW links that start with the prefix. */
    public static void installViewer(String uri) {
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = "com.example.viewer";
        info.activityInfo.name = "Viewer";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, android.net.Uri.parse(uri)), info);
    }

    public static void reset() {
        ShadowLog.clear();
        started.clear();
        LogUtils.getInstance().setListener(null);
        UnityPlayer.sentMessages.clear();
        UnityManager.unityManager = null;
        set(InterstitialManager.class, "instance", null);
        set(BannerManager.class, "instance", null);
        set(PredesInterstitial.class, "instance", null);
        set(ConfigRepository.class, "localConfig", null);
        set(AdMobIdentity.class, "interstitialAd", null);
        set(ADpps.class, "splashShown", false);
    }

    public static void set(Class<?> owner, String name, Object value) {
        try {
            Field field = owner.getDeclaredField(name);
            field.setAccessible(true);
            field.set(null, value);
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
    }

    public static Object get(Object owner, String name) {
        try {
            Field field = owner.getClass().getDeclaredField(name);
            field.setAccessible(true);
            return field.get(owner);
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
    }
}
