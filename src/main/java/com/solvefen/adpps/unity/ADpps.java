/*
 * Static entry points that a Unity host activity calls to set up logging and the Parse backend,
 * connect Tapjoy, show a one-time splash, and request interstitial and banner ads. Ad work is
 * passed to the shared InterstitialManager and BannerManager singletons. Those singletons build
 * their backend from the same ParseConfig that init uses to configure Parse. Every method catches
 * its own exceptions and forwards them to the LogUtils listener when one is set, so callers never
 * see a throw. Two static fields carry state between calls: splashShown keeps preLoad from
 * relaunching the splash, and dialog holds the latest exit alert so destroy can dismiss it.
 */
package com.solvefen.adpps.unity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.widget.LinearLayout;

import com.orhanobut.logger.LogLevel;
import com.orhanobut.logger.Logger;
import com.parse.Parse;
import com.parse.ParseQuery;
import com.solvefen.adpps.unity.Identity.AdIdentity;
import com.solvefen.adpps.unity.Identity.IdentityCallback;
import com.solvefen.adpps.unity.ad.PredesManager;
import com.solvefen.adpps.unity.config2.ConfigProvider;
import com.solvefen.adpps.unity.config.keys.ParseConfig;
import com.solvefen.adpps.unity.config.keys.TapjoyConfig;
import com.solvefen.adpps.unity.event.Register;
import com.solvefen.adpps.unity.util.DialogHelper;
import com.solvefen.adpps.unity.util.LogUtils;
import com.tapjoy.TJConnectListener;
import com.tapjoy.Tapjoy;
import com.unity3d.player.UnityPlayer;

import java.util.Hashtable;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

/**
 * Clase de Gestion de anuncios.
 */

public class ADpps {
    public static ExitListener exitListener;

    /**
     * Holds the exit alert most recently created by exitApp. It stays null until exitApp first
     * runs, and each new call replaces it.
     */
    @Nullable
    private static DialogHelper dialog;
    /**
     * Process-wide flag. Once preLoad has launched SplashLoading it stays true, so later preLoad
     * calls only reconnect Tapjoy and reset the counter. It goes back to false only when the user
     * gives a positive answer in the exit dialog.
     */
    private static boolean splashShown = false;

    /**
     * Inicializa ADpps
     *
     * @param context Contexto de la activity
     */
    public static void init(Context context) {
        try {
            // The Register annotation decides both the logger level here and, further down,
            // whether Parse HTTP bodies are logged.
            Register register = ConfigProvider.getRegisterAnnotation(context);
            if (context != null) {
                if (register.logging()) {
                    Logger.init().logLevel(LogLevel.FULL);
                } else {
                    Logger.init().logLevel(LogLevel.NONE);
                }

                // A null ParseConfig means no Parse keys are set. Parse is then left uninitialized
                // and only an error line is logged.
                ParseConfig parseConfig = ConfigProvider.getParseConfig(context);
                if (parseConfig != null) {
                    // The connect, write and read timeouts are all 9 seconds, and failed
                    // connections are retried. This builder is handed to Parse, so Parse requests
                    // use these settings.
                    OkHttpClient.Builder builder = new OkHttpClient.Builder()
                            .connectTimeout(9, TimeUnit.SECONDS)
                            .writeTimeout(9, TimeUnit.SECONDS)
                            .readTimeout(9, TimeUnit.SECONDS);
                    builder.retryOnConnectionFailure(true);
                    Parse.Configuration.Builder parseBuilder = new Parse.Configuration.Builder(context);
                    parseBuilder.applicationId(parseConfig.applicationKey())
                            .clientKey(parseConfig.clientKey())
                            .server(parseConfig.server());
                    if (register.logging()) {
                        // With logging on, full request and response bodies are printed through
                        // the OkHttp logging interceptor.
                        builder.addInterceptor(new HttpLoggingInterceptor().setLevel(HttpLoggingInterceptor.Level.BODY));
                    }
                    parseBuilder.clientBuilder(builder);
                    Parse.initialize(parseBuilder.build());
                } else {
                    Logger.e("¡¡¡¡¡¡¡¡ PARSE SETTINGS NO EXIST !!!!!!!!!!!");
                }
            }
        } catch (Exception e) {
            // A failure anywhere in setup goes to the LogUtils listener if one is registered and
            // is otherwise dropped, so init never throws.
            if (LogUtils.getInstance().getListener() != null) {
                LogUtils.getInstance().getListener().onLog(e);
            }
        }
    }

    /**
     * Only dismisses and lets go of the exit dialog. Ad managers and splashShown keep their state.
     */
    public static void destroy(Context context) {

        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }

    }

    public static void preLoad(Context context) {

        try {
            if (context != null && context.getApplicationContext() != null) {
                // Tapjoy is connected with the application context, so the connection is not tied
                // to this activity.
                connectTapJoy(context.getApplicationContext());
                Register register = ConfigProvider.getRegisterAnnotation(context);
                // reset clears both the pause flag and the alternating counter, so the next
                // interstitialWithCount call loads an ad.
                InterstitialManager.getInstance(context).reset();
                if (!splashShown) {
                    Logger.e("LLAMA A PRELOAD");
                    Intent intent = new Intent(context, SplashLoading.class);
                    // The customSplash flag tells SplashLoading whether to use the splash theme
                    // and layout or the plain preload layout.
                    intent.putExtra("custom.splash", register.customSplash());
                    context.startActivity(intent);
                    // overridePendingTransition needs an Activity. With any other Context the cast
                    // throws and the error is logged, but the splash has already been started and
                    // simply keeps its default animation.
                    try {
                        ((Activity) context).overridePendingTransition(0, 0);
                    } catch (Exception e) {
                        if (LogUtils.getInstance().getListener() != null) {
                            LogUtils.getInstance().getListener().onLog(e);
                        }
                    }

                    PredesManager predesManager = new PredesManager(context);
                    predesManager.fetchPredes();
                    // Set only after the splash and the predes fetch have both started. If an
                    // earlier step throws, the flag stays false and the next preLoad tries again.
                    splashShown = true;
                }
            }
        } catch (Exception e) {
            if (LogUtils.getInstance().getListener() != null) {
                LogUtils.getInstance().getListener().onLog(e);
            }
        }
    }

    /**
     * Goes through onRequest, which alternates between loading and skipping, so roughly every
     * other call shows an ad. A paused manager skips one request. Load errors reach the empty
     * onError and are ignored.
     */
    public static void interstitialWithCount(Context context) {
        if (context != null) {
            try {
                InterstitialManager interstitialManager = InterstitialManager.getInstance(context);
                // The manager is a singleton and keeps a single listener, so this replaces
                // whatever callback an earlier caller set.
                interstitialManager.setListener(new IdentityCallback() {
                    @Override
                    public void onSuccess(AdIdentity identity, String identityName) {
                        identity.show();
                    }

                    @Override
                    public void onError(Throwable error, String message) {

                    }
                });
                interstitialManager.onRequest();
            } catch (Exception e) {
                if (LogUtils.getInstance().getListener() != null) {
                    LogUtils.getInstance().getListener().onLog(e);
                }
            }
        }
    }

    public static void cleanCounter(Context context) {
        if (context != null) {
            try {
                InterstitialManager interstitialManager = InterstitialManager.getInstance(context);
                interstitialManager.reset();
            } catch (Exception e) {
                if (LogUtils.getInstance().getListener() != null) {
                    LogUtils.getInstance().getListener().onLog(e);
                }
            }
        }
    }

    /**
     * Loads and shows an ad on every call, ignoring the pause flag and the counter.
     */
    public static void interstitial(Context context) {
        if (context != null) {
            try {
                InterstitialManager interstitialManager = InterstitialManager.getInstance(context);
                interstitialManager.setListener(new IdentityCallback() {
                    @Override
                    public void onSuccess(AdIdentity identity, String identityName) {
                        identity.show();
                    }

                    @Override
                    public void onError(Throwable error, String message) {

                    }
                });
                interstitialManager.loadAd();
            } catch (Exception e) {
                if (LogUtils.getInstance().getListener() != null) {
                    LogUtils.getInstance().getListener().onLog(e);
                }
            }
        }
    }

    /**
     * Does nothing unless both the context and the layout are non-null. The banner view is
     * attached later, when the asynchronous load emits it.
     */
    public static void banner(Context context, LinearLayout banner) {
        if (context != null) {
            if (banner != null) {
                try {
                    BannerManager bannerManager = BannerManager.getInstance(context);
                    bannerManager.loadBanner(banner);
                } catch (Exception e) {
                    if (LogUtils.getInstance().getListener() != null) {
                        LogUtils.getInstance().getListener().onLog(e);
                    }
                }
            }
        }
    }

    public static void exitApp(Context context) {
        exitApp(context, null);
    }

    /**
     * Starts an interstitial load and shows the exit alert straight away, so a loaded ad can
     * appear on top of the dialog.
     */
    public static void exitApp(Context context, @Nullable final DialogHelper.Callback callback) {
        if (context != null) {
            try {
                final InterstitialManager interstitialManager = InterstitialManager.getInstance(context);
                interstitialManager.setListener(new IdentityCallback() {
                    @Override
                    public void onSuccess(AdIdentity identity, String identityName) {
                        identity.show();
                    }

                    @Override
                    public void onError(Throwable error, String message) {

                    }
                });
                interstitialManager.loadAd();
                dialog = new DialogHelper(context, DialogHelper.DialogType.EXIT_ALERT);
                dialog.setCallback(new DialogHelper.Callback() {
                    @Override
                    public void onPositive() {
                        // Clearing splashShown lets a later preLoad show the splash again. Cached
                        // Parse query results are dropped as well.
                        splashShown = false;
                        ParseQuery.clearAllCachedResults();
                        // When the caller passes a callback, the exit is left to it. Without one,
                        // Unity's UnityManager object receives ExitApp and the process then ends
                        // with status 0.
                        if (callback != null) {
                            callback.onPositive();
                        } else {
                            UnityPlayer.UnitySendMessage("UnityManager", "ExitApp", "");
                            System.exit(0);
                        }
                    }

                    @Override
                    public void onNegative() {
                        if (callback != null) {
                            callback.onNegative();
                        }
                    }
                });
                dialog.show();
            } catch (Exception e) {
                if (LogUtils.getInstance().getListener() != null) {
                    LogUtils.getInstance().getListener().onLog(e);
                }
            }
        }
    }

    public static void onBackActivity(Context context, String idScene) {
        try {
            InterstitialManager interstitialManager = InterstitialManager.getInstance(context);
            // Pausing makes the next interstitialWithCount call only reset the counter instead of
            // loading. The scene id is then forwarded to Unity's UnityManager as BackPressed.
            interstitialManager.pause();
            UnityPlayer.UnitySendMessage("UnityManager", "BackPressed", idScene);
        } catch (Exception e) {
            if (LogUtils.getInstance().getListener() != null) {
                LogUtils.getInstance().getListener().onLog(e);
            }
        }
    }

    public static void connectTapJoy(Context context) {
        if (context != null) {
            try {
                Register register = ConfigProvider.getRegisterAnnotation(context);
                Hashtable<String, Object> connectFlags = new Hashtable<>();
                // Tapjoy's logging option follows the same Register.logging setting as the app
                // logger.
                connectFlags.put("TJC_OPTION_ENABLE_LOGGING", register.logging() ? "true" : "false");
                TapjoyConfig tapjoyConfig = ConfigProvider.getTapjoyConfig(context);
                if (tapjoyConfig != null) {
                    // Connecting is skipped when there is no Tapjoy config or no SDK key. The
                    // result of the connection is only logged.
                    if (tapjoyConfig.tapjoy_sdk_key() != null) {
                        Tapjoy.connect(context, tapjoyConfig.tapjoy_sdk_key(), connectFlags, new TJConnectListener() {
                            @Override
                            public void onConnectSuccess() {
                                Logger.e("TapJoy conectado correctamente");
                            }

                            @Override
                            public void onConnectFailure() {
                                Logger.e("Error de conexión de TapJoy");
                            }
                        });
                    }
                }
            } catch (Exception e) {
                if (LogUtils.getInstance().getListener() != null) {
                    LogUtils.getInstance().getListener().onLog(e);
                }
            }
        }
    }

    public interface ExitListener {
    }
}
