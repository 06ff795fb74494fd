/*
 * Builds the app's configuration object from the class named in the Register annotation on the
 * Application subclass, and exposes it through typed getters. Each getter creates a fresh instance
 * through instantiateConfig. It returns that instance only if it implements the requested key
 * interface, and null otherwise. A single class implementing several interfaces, such as ExtCodes,
 * therefore serves every getter. Nothing is cached: each call builds a new object, which for
 * ExtCodes means loading settings again.
 */
package com.solvefen.adpps.unity.config2;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.solvefen.adpps.unity.config.keys.AdUnitKeys;
import com.solvefen.adpps.unity.config.keys.AppIdConfig;
import com.solvefen.adpps.unity.config.keys.FacebookConfig;
import com.solvefen.adpps.unity.config.keys.ParseConfig;
import com.solvefen.adpps.unity.config.keys.PlacementConfig;
import com.solvefen.adpps.unity.config.keys.TappxConfig;
import com.solvefen.adpps.unity.config.keys.TapjoyConfig;
import com.solvefen.adpps.unity.config.keys.TapjoyOutConfig;
import com.solvefen.adpps.unity.config.keys.UnityAdsConfig;
import com.solvefen.adpps.unity.event.Register;
import com.solvefen.adpps.unity.external.ExtCodes;
import com.solvefen.adpps.unity.util.LogUtils;

public class ConfigProvider {

    @Nullable
    public static ParseConfig getParseConfig(@NonNull Context context) {
        Object cfg = instantiateConfig(context);
        // Example: when the registered class is ExtCodes, which implements ParseConfig, the cast
        // succeeds and the instance is returned. A class without the interface, or the plain
        // Object fallback, gives null.
        return cfg instanceof ParseConfig ? (ParseConfig) cfg : null;
    }

    @Nullable
    public static AppIdConfig getAppIdConfig(@NonNull Context context) {
        Object cfg = instantiateConfig(context);
        return cfg instanceof AppIdConfig ? (AppIdConfig) cfg : null;
    }

    @Nullable
    public static AdUnitKeys getAdUnitConfig(@NonNull Context context) {
        Object cfg = instantiateConfig(context);
        return cfg instanceof AdUnitKeys ? (AdUnitKeys) cfg : null;
    }

    @Nullable
    public static FacebookConfig getFacebookConfig(@NonNull Context context) {
        Object cfg = instantiateConfig(context);
        return cfg instanceof FacebookConfig ? (FacebookConfig) cfg : null;
    }

    @Nullable
    public static UnityAdsConfig getUnityAdsConfig(@NonNull Context context) {
        Object cfg = instantiateConfig(context);
        return cfg instanceof UnityAdsConfig ? (UnityAdsConfig) cfg : null;
    }

    @Nullable
    public static PlacementConfig getPlacementConfig(@NonNull Context context) {
        Object cfg = instantiateConfig(context);
        return cfg instanceof PlacementConfig ? (PlacementConfig) cfg : null;
    }

    @Nullable
    public static TappxConfig getTappxConfig(@NonNull Context context) {
        Object cfg = instantiateConfig(context);
        return cfg instanceof TappxConfig ? (TappxConfig) cfg : null;
    }

    @Nullable
    public static TapjoyConfig getTapjoyConfig(@NonNull Context context) {
        Object cfg = instantiateConfig(context);
        return cfg instanceof TapjoyConfig ? (TapjoyConfig) cfg : null;
    }

    @Nullable
    public static TapjoyOutConfig getTapjoyOutConfig(@NonNull Context context) {
        Object cfg = instantiateConfig(context);
        return cfg instanceof TapjoyOutConfig ? (TapjoyOutConfig) cfg : null;
    }

    // Creates the config class declared in the application's @Register annotation
    public static Object instantiateConfig(@NonNull Context context) {
        // Precondition: the Application class must carry a Register annotation. Without it,
        // register is null and reading clazz throws a NullPointerException that the catches below
        // do not cover.
        Register register = getRegisterAnnotation(context);
        Class<?> clazz = register.clazz();
        Object instance;
        try {
            // ExtCodes needs a Context to load its settings, so it is built directly. Any other
            // registered class must have an accessible no-argument constructor for newInstance.
            if (clazz == ExtCodes.class) {
                instance = new ExtCodes(context);
            } else {
                instance = clazz.newInstance();
            }
            return instance;
        } catch (InstantiationException e) {
            if (LogUtils.getInstance().getListener() != null)
                LogUtils.getInstance().getListener().onLog(e);
        } catch (IllegalAccessException e) {
            if (LogUtils.getInstance().getListener() != null)
                LogUtils.getInstance().getListener().onLog(e);
        }
        // After an instantiation or access failure a bare Object is returned. Every typed getter
        // then answers null instead of throwing.
        return new Object();
    }

    public static Register getRegisterAnnotation(@NonNull Context context) {
        // The annotation is read from the application context's class, so it must sit on the
        // Application subclass, as on ADppsApplicationHelper.
        return context.getApplicationContext().getClass().getAnnotation(Register.class);
    }
}
