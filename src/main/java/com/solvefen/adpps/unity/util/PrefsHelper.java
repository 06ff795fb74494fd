package com.solvefen.adpps.unity.util;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefsHelper {

    public static void put(Context context, String prop, Object value) {
        SharedPreferences prefs = context.getSharedPreferences("startapp_prefs_file", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();

        if (value instanceof String) {
            editor.putString(prop, (String) value);
        } else if (value instanceof Integer) {
            editor.putInt(prop, (Integer) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(prop, (Boolean) value);
        } else if (value instanceof Long) {
            editor.putLong(prop, (Long) value);
        } else if (value instanceof Float) {
            editor.putFloat(prop, (Float) value);
        }

        editor.commit();
    }

    public static Object get(Context context, String key, Class dataType) {
        SharedPreferences prefs = context.getSharedPreferences("startapp_prefs_file", Context.MODE_PRIVATE);
        if (dataType == String.class) {
            return prefs.getString(key, null);
        } else if (dataType == Integer.class) {
            return prefs.getInt(key, -1);
        } else if (dataType == Boolean.class) {
            return prefs.getBoolean(key, false);
        } else if (dataType == Long.class) {
            return prefs.getLong(key, -1);
        } else if (dataType == Float.class) {
            return prefs.getFloat(key, -1);
        } else {
            return new Object();
        }
    }
}
