package com.solvefen.adpps.unity.external.loader;

import android.content.Context;
import android.support.annotation.Nullable;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.GsonBuilder;
import com.solvefen.adpps.unity.external.settings.AdSettings;
import com.solvefen.adpps.unity.util.LogUtils;

import java.io.InputStreamReader;
import java.io.Reader;

/**
 * Reads the app's settings from the JSON asset adpps_settings.json, keys in snake case
 * (admob_interstitial_key, parse_app_id, ...). Null when the file is missing or unreadable.
 */
public class SettingsLoader {

    public static final String FILE = "adpps_settings.json";

    @Nullable
    public static AdSettings load(Context context) {
        try (Reader reader = new InputStreamReader(context.getAssets().open(FILE), "UTF-8")) {
            return new GsonBuilder()
                    .setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
                    .create()
                    .fromJson(reader, AdSettings.class);
        } catch (Exception e) {
            if (LogUtils.getInstance().getListener() != null) LogUtils.getInstance().getListener().onLog(e);
            return null;
        }
    }
}
