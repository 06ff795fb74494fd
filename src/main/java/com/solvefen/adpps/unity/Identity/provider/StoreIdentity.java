/*
 * Rotates through the store list of the locally loaded AppConfig, opening one entry in the store
 * per show(). load() reads the config through ConfigRepository.loadLocalConfig, caches
 * getStorePub() as JSON in prefs under `name`, and emits this identity while the saved
 * `name_index` still points inside the list. When the configured list differs from the cached one,
 * the index resets to 0 and the new list is cached. show() opens the entry at the saved index with
 * StoreUtils.openStore and advances the index by one.
 */
package com.solvefen.adpps.unity.Identity.provider;

import android.content.Context;
import android.support.annotation.Nullable;
import android.view.View;

import com.google.gson.Gson;
import com.orhanobut.logger.Logger;
import com.solvefen.adpps.unity.Identity.AdIdentity;
import com.solvefen.adpps.unity.config.AppConfig;
import com.solvefen.adpps.unity.backend.ConfigRepository;
import com.solvefen.adpps.unity.backend.ResultCallback;
import com.solvefen.adpps.unity.config2.ConfigProvider;
import com.solvefen.adpps.unity.config.keys.ParseConfig;
import com.solvefen.adpps.unity.error.BackendConnectionException;
import com.solvefen.adpps.unity.util.LogUtils;
import com.solvefen.adpps.unity.util.PrefsHelper;
import com.solvefen.adpps.unity.util.StoreUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.util.List;

public class StoreIdentity extends AdIdentity{

    /**
     * Set from the local config in load(). show() does nothing until it holds a non-null
     * getStorePub().
     */
    @Nullable private AppConfig config;
    @Nullable ConfigRepository adLoader;

    /**
     * Working copy of the `name_index` pref, reread and clamped to at least 0 before each use.
     */
    private int currentIndex=0;


    public StoreIdentity(){
        initName();
    }

    private void initName(){
        name="store";
    }


    /**
     * Only entries inside the list are opened. With 2 entries the index goes 0, 1, 2 across shows
     * and then stops, and load() completes empty from then on until the configured list changes.
     */
    @Override
    public void show() {

        try {
            if (context != null) {
                Logger.e("SHOW Store");
                currentIndex =(int) PrefsHelper.get(context,name+"_index",Integer.class);
                currentIndex= currentIndex < 0 ? 0 : currentIndex;

                if(config!=null && config.getStorePub()!=null && currentIndex<config.getStorePub().size()){
                    StoreUtils.openStore(context,config.getStorePub().get(currentIndex));
                    PrefsHelper.put(context,name+"_index",currentIndex+1);
                }

            }

        }catch (Exception e){
            if(LogUtils.getInstance().getListener()!=null){
                LogUtils.getInstance().getListener().onLog(e);
            }
        }

    }

    @Override
    public Observable<AdIdentity> load(final Context context) {
        return Observable.create(new ObservableOnSubscribe<AdIdentity>() {
            @Override
            public void subscribe(final ObservableEmitter<AdIdentity> emitter) throws Exception {
                try {
                    StoreIdentity.this.context = context;
                    if (StoreIdentity.this.context != null) {

                        ParseConfig parseConfig= ConfigProvider.getParseConfig(context);
                        if(parseConfig!=null){

                            Logger.e("Load Store");

                            adLoader = new ConfigRepository(parseConfig);
                            // The result arrives through ResultCallback rather than a stream, and
                            // onError completes the stream empty.
                            adLoader.loadLocalConfig(new ResultCallback() {
                                @Override
                                public void onSuccess(Object object) {

                                    config = (AppConfig) object;
                                    // A null or empty store list leaves nothing to rotate, so the
                                    // stream completes.
                                    if(config.getStorePub()!=null && !config.getStorePub().isEmpty()){

                                        Gson gson=new Gson();
                                        String scheme=null;
                                        List<String> storeAux=null;

                                        //OBTENEMOS DATA DEL PREFS

                                        scheme=(String) PrefsHelper.get(context,name,String.class);
                                        currentIndex =(int) PrefsHelper.get(context,name+"_index",Integer.class);
                                        currentIndex= currentIndex < 0 ? 0 : currentIndex;

                                        // On the first run there is no cached list, so the current
                                        // one is cached. It then compares equal below, keeping the
                                        // saved index.
                                        if(scheme==null){
                                            //proceso SCHEMES
                                            storeAux=config.getStorePub();
                                            PrefsHelper.put(context,name,gson.toJson(storeAux));

                                        }else{
                                            // Gson rebuilds the cached JSON array as a List.
                                            // List.equals then compares element by element in
                                            // order, so any change in entries or their order
                                            // counts as a new list.
                                            storeAux=gson.fromJson(scheme,List.class);
                                        }

                                        // A changed list restarts the rotation at 0 and replaces
                                        // the cache. It is emitted even if the old index had run
                                        // past the end.
                                        if(!config.getStorePub().equals(storeAux)){
                                            Logger.e("UPDATE APPS!!!");
                                            currentIndex=0;
                                            PrefsHelper.put(context,name+"_index",currentIndex);
                                            PrefsHelper.put(context,name,gson.toJson(config.getStorePub()));
                                            emitter.onNext(StoreIdentity.this);
                                        }else{

                                            // With the list unchanged, this identity is emitted
                                            // only while the index is still inside it.
                                            if(currentIndex<config.getStorePub().size()){
                                                emitter.onNext(StoreIdentity.this);
                                            }else{

                                                emitter.onComplete();
                                            }
                                        }

                                    }else{
                                        emitter.onComplete();
                                    }

                                }

                                @Override
                                public void onError(BackendConnectionException ex) {
                                    emitter.onComplete();
                                }
                            });





                        }else{
                            emitter.onComplete();
                        }


                    } else {
                        emitter.onComplete();
                    }


                }catch (Exception e){

                    if(LogUtils.getInstance().getListener()!=null){
                        LogUtils.getInstance().getListener().onLog(e);
                    }
                   emitter.onComplete();
                }
            }
        });
        

    }

    /**
     * Returns null instead of an Observable, so callers need a null check.
     */
    @Nullable
    @Override
    public Observable<View> loadView(Context context) {
        return null;
    }
}
