package com.solvefen.adpps.unity.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Opens store and web links. Each method returns false when no app takes the link, so that
 * the caller can fall back to another one.
 */
public class StoreUtils {

    /** An entry of the config's store list: a link, or the package name of an app. */
    public static boolean openStore(Context context, String entry) {
        return entry.contains("://") ? openUrl(context, entry) : openMarketDetails(context, entry);
    }

    public static boolean openMarketDetails(Context context, String packageName) {
        return openUrl(context, "market://details?id=" + packageName);
    }

    public static boolean openMarketSearch(Context context, String query) {
        return openUrl(context, "market://search?q=" + query);
    }

    public static boolean openNineApps(Context context, String packageName) {
        return openUrl(context, "nineapps://AppDetail?id=" + packageName);
    }

    public static boolean openUrl(Context context, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (intent.resolveActivity(context.getPackageManager()) == null) {
            return false;
        }
        context.startActivity(intent);
        return true;
    }
}
