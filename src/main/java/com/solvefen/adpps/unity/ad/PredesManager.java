/*
 * Picks which app to promote from Parse records, rotates through those apps across runs, and falls
 * back to a dialog set up on the server. fetchPredes queries the matching rows and keeps a
 * weighted order plus a rotation index in preferences. It hands the current app to showPredes,
 * which loads an interstitial and moves the index forward once that interstitial is shown. When
 * the query fails or finds nothing, or the interstitial closes or fails, fetchCustomDialog fetches
 * one dialog record. showCustomDialog then displays it unless the user already accepted that same
 * version.
 */
package com.solvefen.adpps.unity.ad;

import android.content.Context;
import android.preference.PreferenceManager;

import com.google.gson.Gson;
import com.orhanobut.logger.Logger;
import com.parse.FindCallback;
import com.parse.GetCallback;
import com.parse.ParseException;
import com.parse.ParseObject;
import com.parse.ParseQuery;
import com.solvefen.adpps.unity.config.DialogInfo;
import com.solvefen.adpps.unity.ad.target.AdTarget;
import com.solvefen.adpps.unity.config2.ConfigProvider;
import com.solvefen.adpps.unity.util.LogUtils;
import com.solvefen.adpps.unity.util.PrefsHelper;
import com.solvefen.adpps.unity.util.PreferenceDialogBuilder;
import com.solvefen.adpps.unity.util.StoreUtils;
import com.solvefen.adpps.unity.util.WeightedIndexPicker;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class PredesManager {

    /**
     * Used for every preference read, Parse query and UI call; both fetch methods do nothing when
     * it is null.
     */
    private Context context;

    public PredesManager(Context context){
        this.context=context;
    }

    /**
     * The interstitial for appToShow is only displayed from onReady; the listener is attached
     * before the load starts.
     */
    private void showPredes(String appToShow) {
        PredesInterstitial.getInstance(context,appToShow).setListener(new InterstitialListener() {
            @Override
            public void onReady() {
                Logger.e("SHOW predes");
                if (PredesInterstitial.getOrCreate(context)!=null){
                    PredesInterstitial.getOrCreate(context).showInterstitial();
                    // Moves the saved rotation index forward after showing, so the next
                    // fetchPredes picks the next app in the saved order; a negative stored value
                    // counts as 0, so -1 is saved back as 1.
                    int count = (int) PrefsHelper.get(context,"initPredes_index", Integer.class);
                    count=count<0?0:count;
                    PrefsHelper.put(context,"initPredes_index", ++count);
                }else{
                    Logger.e("Error SHOW, no existe Istancia: initPredes");
                }
            }

            @Override
            public void onClosed() {

                // Closing the interstitial chains into the custom dialog, and so does a failure
                // below.
                fetchCustomDialog();
            }

            @Override
            public void onShown() {
                Logger.e("Show InitPredesIdentity");
            }

            @Override
            public void onFailed() {

                fetchCustomDialog();

            }
        });
        Logger.e("Load InitPredesIdentity");
        PredesInterstitial.getOrCreate(context).loadInterstitial("init_predes_3_7");
    }

    /**
     * Runs an asynchronous Parse query and chooses the app to show inside the callback; results
     * only surface through showPredes or fetchCustomDialog.
     */
    public void fetchPredes(){

        try{
            if (context!=null&& ConfigProvider.getParseConfig(context)!=null){
                //GET viable
                List<ParseQuery<ParseObject>> queries = new ArrayList<>();
                // First branch: active rows with an html_url that ignore tags, so they match for
                // every app.
                ParseQuery<ParseObject> query1 = ParseQuery.getQuery("init_predes_3_7")
                        .whereNotEqualTo("html_url", null)
                        .whereEqualTo("activo",true)
                        .whereEqualTo("ignoreTag",true);
                // Second branch: active rows that use tags, kept only when a linked Tags row has a
                // tag listed in the registered annotation's tags().
                ParseQuery<ParseObject> query2 = ParseQuery.getQuery("init_predes_3_7")
                        .whereNotEqualTo("html_url", null)
                        .whereEqualTo("activo",true)
                        .whereEqualTo("ignoreTag",false);

                query2.whereMatchesQuery("packageTags",
                        ParseQuery.getQuery("Tags")
                                .whereContainedIn("tag", Arrays.asList(ConfigProvider
                                                .getRegisterAnnotation(context).tags())
                                )
                );

                queries.add(query1);
                queries.add(query2);

                // Combines both branches, so a row matches when either set of conditions holds.
                ParseQuery<ParseObject> query = ParseQuery.or(queries);

                query.findInBackground(new FindCallback<ParseObject>() {
                    public void done(List<ParseObject> itemList, ParseException e) {
                        // An error, a null result and an empty result all fall back to the custom
                        // dialog.
                        if (e == null && !(itemList == null || itemList.isEmpty())) {


                            Gson gson = new Gson();
                            String apps_order = (String) PrefsHelper.get(context,"initPredes", String.class);
                            String apps_server = (String) PrefsHelper.get(context,"initPredes_appsServer", String.class);
                            // Keeps the saved index in range: with index 4 and 3 rows it resets to
                            // 0 and saves that, so the rotation wraps around.
                            int count = (int) PrefsHelper.get(context,"initPredes_index", Integer.class);
                            count=count<0?0:count;
                            if (count>=itemList.size()){
                                count=0;
                                PrefsHelper.put(context,"initPredes_index", 0);
                            }

                            //creamos y obtenemos la lista de los objetos traídos del servidor
                            List<AdTarget> adTargetList = new ArrayList<>();
                            for (ParseObject adObj: itemList) {
                                AdTarget adTarget = new AdTarget(
                                        adObj.getString("html_url"),
                                        adObj.getString("package_app"),
                                        adObj.getBoolean("activo"),
                                        adObj.getBoolean("ignoreTag"),
                                        adObj.getInt("priority")
                                );
                                adTargetList.add(adTarget);
                            }
                            // Snapshot of the current rows as JSON, compared as text with the
                            // saved snapshot, so any change in row content or row order counts as
                            // a change.
                            final String apps_in_parse = gson.toJson(adTargetList);
                            String apps_server_final = null;
                            // apps_server_final stays null when no snapshot was saved or when it
                            // differs from the new one, and null triggers a rebuilt order and a
                            // restarted rotation; the new snapshot is saved in both of those
                            // cases.
                            if (apps_server==null){
                                apps_server_final = apps_server;
                                PrefsHelper.put(context,"initPredes_appsServer",apps_in_parse);
                            }else{
                                if (!apps_server.equals(apps_in_parse)){
                                    apps_server_final=null;
                                    PrefsHelper.put(context,"initPredes_appsServer",apps_in_parse);
                                }else {
                                    apps_server_final = apps_server;
                                }
                            }
                            List<String> appsListToAdd;

                            // Builds a new order from the priority weights; entry i of the sample
                            // is used as an index into itemList, so weightedSample must return at
                            // least itemList.size() valid indices.
                            if((apps_order==null) || (apps_server_final==null)){
                                Logger.e("es distinto, refrescamos datos");
                                List<Integer> priority =new ArrayList<>();
                                for (ParseObject item:itemList){
                                    priority.add(item.getInt("priority"));
                                }
                                int[] result = WeightedIndexPicker.weightedSample(priority, itemList.size());

                                appsListToAdd = new ArrayList<>();
                                for (int i=0;i<itemList.size();i++){
                                    appsListToAdd.add( itemList.get(result[i]).getString("package_app") );
                                }
                                Logger.e(Arrays.toString(appsListToAdd.toArray(new String[appsListToAdd.size()])));
                                PrefsHelper.put(context,"initPredes",gson.toJson(appsListToAdd));
                            }else{
                                // With the rows unchanged and an order saved, the saved order is
                                // reused so the rotation continues where it stopped.
                                appsListToAdd = gson.fromJson(apps_order,List.class);
                            }


                            // A matching snapshot continues the rotation at count; otherwise the
                            // index is reset and the first app of the new order is shown. On a
                            // first run apps_server is null, so apps_server_final is null, equals
                            // fails and entry 0 is shown.
                            if (apps_in_parse.equals(apps_server_final)){

                                if (count<itemList.size()){ //checkeamos limite sup
                                    showPredes( appsListToAdd.get(count) );//MUESTRO
                                }

                            }else{
                                // Saves the index as 0 and stores the order again before showing
                                // its first entry.
                                Logger.e("UPDATE APPS!!!");
                                PrefsHelper.put(context,"initPredes_index", 0);
                                PrefsHelper.put(context,"initPredes",gson.toJson(appsListToAdd));
                                showPredes( appsListToAdd.get(0) );

                            }

                        } else {

                            // Fallback when the promoted-app query yields nothing usable.
                            fetchCustomDialog();

                            // Something went wrong
                        }
                    }});
            }

        }catch (Exception e){
            // Exceptions thrown while building or starting the query go to the LogUtils listener
            // if one is set and are dropped otherwise; the callback runs later, outside this try.
            if (LogUtils.getInstance().getListener()!=null){
                LogUtils.getInstance().getListener().onLog(e);
            }
        }


    }

    /**
     * Same two-branch query as fetchPredes, but on CustomDialog rows that have a url; only the
     * first match is used.
     */
    private void fetchCustomDialog() {

        try {

            if (context!=null&& ConfigProvider.getParseConfig(context)!=null){
                //GET viable
                List<ParseQuery<ParseObject>> queries = new ArrayList<>();
                ParseQuery<ParseObject> query1 = ParseQuery.getQuery("CustomDialog")
                        .whereNotEqualTo("url", null)
                        .whereEqualTo("activo",true)
                        .whereEqualTo("ignoreTag",true);
                ParseQuery<ParseObject> query2 = ParseQuery.getQuery("CustomDialog")
                        .whereNotEqualTo("url", null)
                        .whereEqualTo("activo",true)
                        .whereEqualTo("ignoreTag",false);

                query2.whereMatchesQuery("packageTags",
                        ParseQuery.getQuery("Tags")
                                .whereContainedIn("tag", Arrays.asList(ConfigProvider
                                        .getRegisterAnnotation(context).tags())
                                )
                );

                queries.add(query1);
                queries.add(query2);

                ParseQuery<ParseObject> query = ParseQuery.or(queries);

                query.getFirstInBackground(new GetCallback<ParseObject>() {
                    @Override
                    public void done(ParseObject parseObject, ParseException e) {

                        // No dialog is shown when the query fails or matches nothing.
                        if ((e == null) && (parseObject != null)) {

                            DialogInfo dialogInfo = new DialogInfo(
                                    parseObject.getString("title"),
                                    parseObject.getString("message"),
                                    parseObject.getString("positive"),
                                    parseObject.getString("negative"),
                                    parseObject.getString("url")
                                    );

                            // The row's update time serves as the dialog version for the check
                            // against the last accepted one.
                            showCustomDialog(dialogInfo, parseObject.getUpdatedAt().getTime());

                        }

                    }

                });

            }

        }catch (Exception e){
            if (LogUtils.getInstance().getListener()!=null){
                LogUtils.getInstance().getListener().onLog(e);
            }
        }

    }

    /**
     * Builds the dialog but shows it only when its version differs from the one last accepted.
     */
    private void showCustomDialog(final DialogInfo info, final long updatedAt) {

        PreferenceDialogBuilder builder = new PreferenceDialogBuilder()
                .setContext(context)
                .setTitle(info.getTitle())
                .setMessage(info.getMessage())
                .setPositiveText(info.getPositive())
                .setNegativeText(info.getNegative())
                .setListener(new PreferenceDialogBuilder.Listener() {
                    @Override
                    public void onPositive() {

                        Logger.e("Acepta dialogo");

                        // Only an accept with a url records the version, so declining leaves the
                        // dialog eligible to appear again.
                        if ((info.getUrl() != null) && (!info.getUrl().isEmpty())){

                            PreferenceManager.getDefaultSharedPreferences(context)
                                    .edit()
                                    .putLong("dialogUpdatedAt", updatedAt)
                                    .commit();

                            String[] split = info.getUrl().split("id=");
                            if (split.length > 1 && split[0].startsWith("market://")){

                                StoreUtils.openMarketDetails(context, split[1]);

                            } else if (split.length > 1 && split[0].startsWith("nineapps://")){

                                StoreUtils.openNineApps(context, split[1]);

                            } else {
                                StoreUtils.openUrl(context, info.getUrl());
                            }

                        }

                    }

                    @Override
                    public void onNegative() {}
                })
                .build();

        // The stored value defaults to 0 before any accept; after an accept, that version stays
        // hidden until the server row's updatedAt changes.
        if (PreferenceManager.getDefaultSharedPreferences(context)
                .getLong("dialogUpdatedAt", 0) != updatedAt) {

            // A failure to show the dialog is only logged.
            try {
                builder.show();
            } catch (Exception e){
                Logger.e("No se pudo mostrar el dialogo");
            }
        }
    }

}
