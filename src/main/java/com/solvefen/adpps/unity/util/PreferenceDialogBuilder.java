package com.solvefen.adpps.unity.util;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;

public class PreferenceDialogBuilder {

    public interface Listener {
        void onPositive();
        void onNegative();
    }

    @Nullable
    private Context context;
    @Nullable
    private String title;
    @Nullable
    private String message;
    @Nullable
    private String positiveText;
    @Nullable
    private String negativeText;
    @Nullable
    private Listener listener;
    @Nullable
    private SharedPreferences prefs;
    @Nullable
    private AlertDialog.Builder dialogBuilder;

    private boolean forceShow;

    public PreferenceDialogBuilder() {
        forceShow = false;
    }

    public PreferenceDialogBuilder setContext(Context context) {
        this.context = context;
        return this;
    }

    public PreferenceDialogBuilder setTitle(String title) {
        this.title = title;
        return this;
    }

    public PreferenceDialogBuilder setMessage(String message) {
        this.message = message;
        return this;
    }

    public PreferenceDialogBuilder setPositiveText(String text) {
        positiveText = text;
        return this;
    }

    public PreferenceDialogBuilder setNegativeText(String text) {
        negativeText = text;
        return this;
    }

    public PreferenceDialogBuilder setListener(Listener listener) {
        this.listener = listener;
        return this;
    }

    public PreferenceDialogBuilder build() {
        prefs = PreferenceManager.getDefaultSharedPreferences(context);
        if (forceShow || !prefs.getBoolean("dialogInitThisApp", false)) {
            dialogBuilder = new AlertDialog.Builder(context).setCancelable(false);
            if (title != null && !title.isEmpty()) dialogBuilder.setTitle(title);
            if (message != null && !message.isEmpty()) dialogBuilder.setMessage(message);
            dialogBuilder.setPositiveButton(positiveText, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (prefs != null) prefs.edit().putBoolean("dialogInitThisApp", true).commit();
                    dialog.dismiss();
                    if (listener != null) listener.onPositive();
                }
            });
            dialogBuilder.setNegativeButton(negativeText, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    if (listener != null) listener.onNegative();
                }
            });
        }
        return this;
    }

    public void resetFirstRun() {
        try {
            if (prefs != null) prefs.edit().remove("dialogInitThisApp").commit();
        } catch (Exception e) {
            if (LogUtils.getInstance().getListener() != null) LogUtils.getInstance().getListener().onLog(e);
        }
    }

    public void show() {
        try {
            if (dialogBuilder != null) dialogBuilder.show();
        } catch (Exception e) {
            if (LogUtils.getInstance().getListener() != null) LogUtils.getInstance().getListener().onLog(e);
        }
    }
}
