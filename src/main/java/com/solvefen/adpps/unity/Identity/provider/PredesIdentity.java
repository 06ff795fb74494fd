/*
 * Loads an interstitial for one package picked from a rotating list built from backend records,
 * and shows it while stepping a saved rotation index. load() stores the context, fetches the
 * AppConfig through ConfigRepository, then runs an OR of two Parse queries on the class named by
 * `name`. From the results it draws getAppCount() packages weighted by priority and caches them as
 * JSON in prefs with a refresh timestamp. It passes the package at the saved index to
 * loadPredes(), which emits this identity once PredesInterstitial is ready. show() displays that
 * interstitial and advances the `name_index` pref that the next load() reads.
 */
package com.solvefen.adpps.unity.Identity.provider;

import android.content.Context;
import android.support.annotation.Nullable;
import android.view.View;

import com.google.gson.Gson;
import com.orhanobut.logger.Logger;
import com.parse.FindCallback;
import com.parse.ParseException;
import com.parse.ParseObject;
import com.parse.ParseQuery;
import com.solvefen.adpps.unity.Identity.AdIdentity;
import com.solvefen.adpps.unity.ad.PredesInterstitial;
import com.solvefen.adpps.unity.ad.InterstitialListener;
import com.solvefen.adpps.unity.config.AppConfig;
import com.solvefen.adpps.unity.backend.ConfigRepository;
import com.solvefen.adpps.unity.config2.ConfigProvider;
import com.solvefen.adpps.unity.config.keys.ParseConfig;
import com.solvefen.adpps.unity.util.LogUtils;
import com.solvefen.adpps.unity.util.PrefsHelper;
import com.solvefen.adpps.unity.util.WeightedIndexPicker;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class PredesIdentity extends AdIdentity {

    /**
     * Built anew on each load() from the Parse keys and used only to fetch the AppConfig that the
     * query step needs.
     */
    @Nullable
    ConfigRepository adLoader;
    /**
     * Set when the AppConfig arrives in load(). The query callback completes empty while it or its
     * settings are null, and show() only advances the index when it is set.
     */
    @Nullable
    AppConfig config;
    /**
     * Working copy of the `name_index` pref. It is reread and clamped to at least 0 before each
     * use, so the pref, not this field, carries the rotation between loads.
     */
    private int currentIndex=0;
    /**
     * `name` is also the Parse class queried, the prefs key of the cached package list and the
     * prefix of the index key, so changing it starts a new rotation with no cache.
     */
    public PredesIdentity(){
        name="predes";
    }

    /**
     * Displays the interstitial loaded for the current package, then moves the rotation on so the
     * next load() picks the next package. The index stops once it reaches getAppCount(): with 3
     * apps it goes 0, 1, 2, 3 and stays at 3, after which load() completes empty until the refresh
     * period passes.
     */
    @Override
    public void show() {
        try {
            Logger.e("SHOW "+name);
            if(context!=null){

                if(PredesInterstitial.getOrCreate(context)!=null) {
                    PredesInterstitial.getOrCreate(context).showInterstitial();

                    currentIndex =(int) PrefsHelper.get(context,name+"_index",Integer.class);
                    currentIndex= currentIndex < 0 ? 0 : currentIndex;
                    if(config!=null && currentIndex<config.getSettingApp().getAppCount()){

                        PrefsHelper.put(context,name+"_index",currentIndex+1);
                    }

                }else{
                    Logger.e("Error SHOW, no existe Istancia: "+name);
                }
            }else{
                Logger.e("conext esta null");
            }
        }catch (Exception e){
            // Exceptions go to the LogUtils listener when one is registered and are otherwise
            // dropped, so show() does not propagate them.
            if(LogUtils.getInstance().getListener()!=null){
                LogUtils.getInstance().getListener().onLog(e);
            }
        }
    }

    /**
     * Prepares the PredesInterstitial for packageName and starts loading it. The emitter gets this
     * identity on onReady() and is completed on onFailed(), so a successful load leaves the stream
     * open. Closed and shown events are ignored, and the listener is attached before
     * loadInterstitial() is called.
     */
    private void loadPredes(String packageName, final ObservableEmitter<AdIdentity> emitter){
        try {
            if (context != null) {

                PredesInterstitial.getInstance(context, packageName);
                PredesInterstitial.getOrCreate(context).setListener(new InterstitialListener() {
                    @Override
                    public void onReady() {
                        emitter.onNext(PredesIdentity.this);
                    }

                    @Override
                    public void onClosed() {

                    }

                    @Override
                    public void onShown() {

                    }

                    @Override
                    public void onFailed() {
                        emitter.onComplete();
                    }
                });
                PredesInterstitial.getOrCreate(context).loadInterstitial("predes");
            }else{
                emitter.onComplete();
            }

        }catch (Exception e){
            if(LogUtils.getInstance().getListener()!=null){
                LogUtils.getInstance().getListener().onLog(e);
            }
            emitter.onComplete();
        }
    }

    /**
     * Each subscription reruns the whole chain: config fetch, Parse query, package choice and
     * loadPredes(). The failure branches here call onComplete rather than onError, so a subscriber
     * sees either this identity or an empty completion.
     */
    @Override
    public Observable<AdIdentity> load(final Context context) {
        return Observable.create(new ObservableOnSubscribe<AdIdentity>() {
            @Override
            public void subscribe(final ObservableEmitter<AdIdentity> emitter) throws Exception {
                try {
                    // Assigned before the null check so show() and loadPredes() use the context of
                    // the latest load.
                    PredesIdentity.this.context = context;
                    if (PredesIdentity.this.context != null) {

                        ParseConfig parseConfig= ConfigProvider.getParseConfig(context);
                        if(parseConfig!=null){

                            Logger.e("Load "+name);

                            adLoader = new ConfigRepository(parseConfig);
                            adLoader.loadConfig(context)
                                    .subscribe(new Consumer<AppConfig>() {
                                        @Override
                                        public void accept(AppConfig appConfig) throws Exception {
                                            config = appConfig;


                                            // The OR combines two sets of records. The first is
                                            // records that ignore tags. The second is
                                            // tag-dependent records whose packageTags point at a
                                            // Tags row holding one of the app's registered tags.
                                            // Both require activo to be true and html_url to be
                                            // non-null.
                                            List<ParseQuery<ParseObject>> queries = new ArrayList<>();
                                            ParseQuery<ParseObject> query = ParseQuery.getQuery(name);
                                            query=query.whereNotEqualTo("html_url",null);
                                            query=query.whereEqualTo("activo",true);
                                            query=query.whereEqualTo("ignoreTag",true);

                                            ParseQuery<ParseObject> query2 = ParseQuery.getQuery(name).whereNotEqualTo("html_url",null).whereEqualTo("activo",true).whereEqualTo("ignoreTag",false);
                                            // A record with ignoreTag false whose tags match none
                                            // of the app's tags is left out.
                                            query2=query2.whereMatchesQuery("packageTags",ParseQuery.getQuery("Tags").whereContainedIn("tag",Arrays.asList(ConfigProvider.getRegisterAnnotation(context).tags())));
                                            queries.add(query);
                                            queries.add(query2);
                                            ParseQuery<ParseObject> mainQuery = ParseQuery.or(queries);
                                            mainQuery.findInBackground(new FindCallback<ParseObject>() {
                                                @Override
                                                public void done(List<ParseObject> objects, ParseException e) {
                                                    try {
                                                        // A query error or an empty result completes without
                                                        // emitting, and a ParseException is logged first.
                                                        if (e == null && objects != null && !objects.isEmpty()) {

                                                            if (config != null && config.getSettingApp() != null) {
                                                                String scheme=null;
                                                                Gson gson=new Gson();
                                                                //OBTENEMOS DATA DEL PREFS

                                                                scheme=(String) PrefsHelper.get(context,name,String.class);
                                                                // The cached JSON list, the saved index and the time
                                                                // of the last refresh all come from prefs. Period is
                                                                // the milliseconds since that refresh.
                                                                currentIndex = (int) PrefsHelper.get(context,name+"_index",Integer.class);
                                                                currentIndex = currentIndex<0 ?  0 : currentIndex;
                                                                long timeAgo = (long)PrefsHelper.get(context,"time_ago_predes",Long.class);
                                                                long timeNow=System.currentTimeMillis();
                                                                long period= timeNow-timeAgo;

                                                                // refreshMinutes is turned into milliseconds, so 30
                                                                // gives 1,800,000. Once period reaches it, the
                                                                // cached list is dropped so a new one is drawn
                                                                // below.
                                                                if(period>=config.getSettingApp().getRefreshMinutes()*60000){
                                                                    scheme=null;
                                                                }

                                                                List<String> apps;

                                                                if(scheme==null){
                                                                    //proceso SCHEMES
                                                                    Logger.e("es distinto, refrescamos datos");
                                                                    // Each record's priority goes in as its weight, in
                                                                    // the same order as objects, so the indexes returned
                                                                    // by weightedSample map back to records.
                                                                    // getAppCount() of them are turned into package_app
                                                                    // names in draw order.
                                                                    List<Integer> indexes=new ArrayList<>();
                                                                    for (ParseObject item:objects){
                                                                        indexes.add(item.getInt("priority"));
                                                                    }
                                                                    int[] indexesRandom = WeightedIndexPicker.weightedSample(indexes,config.getSettingApp().getAppCount());

                                                                    apps=new ArrayList<>();
                                                                    for(int i=0;i<config.getSettingApp().getAppCount();i++){
                                                                        apps.add(objects.get(indexesRandom[i]).getString("package_app"));
                                                                    }

                                                                    Logger.e(Arrays.toString(apps.toArray(new String[apps.size()])));


                                                                    // Cached at once so later loads inside the refresh
                                                                    // period reuse this draw instead of sampling again.
                                                                    PrefsHelper.put(context,name,gson.toJson(apps));
                                                                }else{
                                                                    // Gson turns the cached JSON array back into a List
                                                                    // of Strings.
                                                                    apps=gson.fromJson(scheme,List.class);
                                                                }

                                                                // This uses the same threshold as above. A refresh
                                                                // restarts the index at 0, saves the list and stamps
                                                                // the current time, so the next period is measured
                                                                // from now.
                                                                if(period>=config.getSettingApp().getRefreshMinutes()*60000){
                                                                    Logger.e("UPDATE APPS!!!");
                                                                    currentIndex=0;
                                                                    PrefsHelper.put(context,name+"_index",currentIndex);
                                                                    PrefsHelper.put(context,name,gson.toJson(apps));
                                                                    PrefsHelper.put(context,"time_ago_predes",System.currentTimeMillis());
                                                                    loadPredes(apps.get(currentIndex),emitter);

                                                                }else{

                                                                    // Inside the period, a package is loaded only while
                                                                    // the saved index is within both the configured
                                                                    // count and the cached list. With a count of 3 and
                                                                    // an index of 3 the stream completes empty.
                                                                    if(currentIndex<config.getSettingApp().getAppCount() && currentIndex<apps.size()){

                                                                        loadPredes(apps.get(currentIndex),emitter);

                                                                    }else{

                                                                        emitter.onComplete();
                                                                    }

                                                                }

                                                            }else{
                                                                Logger.e("Schema es null");
                                                                emitter.onComplete();
                                                            }


                                                        }else{
                                                            if(e!=null){
                                                                if(LogUtils.getInstance().getListener()!=null){
                                                                    LogUtils.getInstance().getListener().onLog(e);
                                                                }
                                                            }

                                                            emitter.onComplete();
                                                        }
                                                    }catch (Exception e1){
                                                        // Exceptions inside the query callback are logged
                                                        // and end the stream empty.
                                                        if(LogUtils.getInstance().getListener()!=null){
                                                            LogUtils.getInstance().getListener().onLog(e1);
                                                        }
                                                        emitter.onComplete();
                                                    }
                                                }
                                            });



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
     * Provides no view stream: this returns null rather than an Observable, so callers need a null
     * check.
     */
    @Nullable
    @Override
    public Observable<View> loadView(Context context) {
        return null;
    }
}
