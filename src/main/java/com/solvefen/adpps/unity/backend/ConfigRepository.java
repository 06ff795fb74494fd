package com.solvefen.adpps.unity.backend;

import android.content.Context;
import android.support.annotation.Nullable;

import com.google.gson.Gson;
import com.parse.ParseObject;
import com.parse.ParseQuery;
import com.solvefen.adpps.unity.config.AppConfig;
import com.solvefen.adpps.unity.config.keys.ParseConfig;
import com.solvefen.adpps.unity.error.BackendConnectionException;
import com.solvefen.adpps.unity.util.LogUtils;

import java.util.HashMap;
import java.util.Map;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

/**
 * Fetches the app's ad configuration, the first object of the Parse class that
 * ParseConfig.classQuery names, and keeps the last one fetched as the local copy.
 */
public class ConfigRepository {

    @Nullable
    private static AppConfig localConfig;

    private final ParseConfig parseConfig;

    public ConfigRepository(ParseConfig parseConfig) {
        this.parseConfig = parseConfig;
    }

    /**
     * Emits the config once and completes. The fetch blocks, so callers subscribe on a
     * background scheduler. A failed fetch goes to the LogUtils listener and completes
     * without emitting.
     */
    public Observable<AppConfig> loadConfig(Context context) {
        return Observable.create(new ObservableOnSubscribe<AppConfig>() {
            @Override
            public void subscribe(ObservableEmitter<AppConfig> emitter) {
                try {
                    ParseObject object = ParseQuery.getQuery(parseConfig.classQuery()).getFirst();
                    Map<String, Object> fields = new HashMap<>();
                    for (String key : object.keySet()) {
                        fields.put(key, object.get(key));
                    }
                    Gson gson = new Gson();
                    AppConfig config = gson.fromJson(gson.toJson(fields), AppConfig.class);
                    localConfig = config;
                    emitter.onNext(config);
                } catch (Exception e) {
                    if (LogUtils.getInstance().getListener() != null) LogUtils.getInstance().getListener().onLog(e);
                }
                emitter.onComplete();
            }
        });
    }

    public void loadLocalConfig(ResultCallback callback) {
        if (localConfig != null) {
            callback.onSuccess(localConfig);
        } else {
            callback.onError(new BackendConnectionException("No local config"));
        }
    }
}
