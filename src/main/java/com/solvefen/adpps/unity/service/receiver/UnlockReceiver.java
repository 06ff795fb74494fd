package com.solvefen.adpps.unity.service.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.solvefen.adpps.unity.backend.ConfigRepository;
import com.solvefen.adpps.unity.config.AppConfig;
import com.solvefen.adpps.unity.config.keys.ParseConfig;
import com.solvefen.adpps.unity.config2.ConfigProvider;
import com.solvefen.adpps.unity.service.task.BaseTask;
import com.solvefen.adpps.unity.util.PrefsHelper;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * On the device's unlock (ACTION_USER_PRESENT) loads the config and opens BaseTask, the
 * out-of-app ad, when the config is active and its refresh interval has passed since the
 * last BaseTask.
 */
public class UnlockReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            ParseConfig parseConfig = ConfigProvider.getParseConfig(context);
            if (parseConfig != null) {
                new ConfigRepository(parseConfig).loadConfig(context)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(UnlockConsumer.create(context), ErrorConsumer.getInstance());
            }
        } catch (Exception e) {
            PortReceiver.logError(e);
        }
    }

    static void startTaskIfDue(Context context, AppConfig config) {
        long timeAgo = (long) PrefsHelper.get(context, "time_ago", Long.class);
        long interval = config.getSettingApp().getRefreshMinutes() * 60000L;
        if (config.getSettingApp().isActive() && System.currentTimeMillis() - timeAgo >= interval) {
            context.startActivity(new Intent(context, BaseTask.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }
}
