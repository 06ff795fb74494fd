/*
 * Loads one interstitial ad page and then shows it, using a single shared instance. A caller gets
 * the instance, may set a listener, calls loadInterstitial, and then calls showInterstitial.
 * loadInterstitial asks LinkLoader for an AdTarget, keeps it, and loads its URL into an off-screen
 * WebView; onReady fires when that page finishes loading. showInterstitial opens InterstitialView
 * with the same URL. Page scripts reach the JsBridge as JSInterface to send the user to a store or
 * a web link. Every failure path reports through listener.onFailed instead of throwing.
 */
package com.solvefen.adpps.unity.ad;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.orhanobut.logger.Logger;
import com.solvefen.adpps.unity.ad.link.LinkLoader;
import com.solvefen.adpps.unity.ad.target.AdTarget;
import com.solvefen.adpps.unity.ad.task.InterstitialView;
import com.solvefen.adpps.unity.backend.ResultCallback;
import com.solvefen.adpps.unity.error.BackendConnectionException;
import com.solvefen.adpps.unity.util.LogUtils;
import com.solvefen.adpps.unity.util.StoreUtils;

public class PredesInterstitial {
    public JsBridge jsBridge;

    private @Nullable Context context;

    private @Nullable WebView webView;

    /**
     * Stays null until a LinkLoader fetch succeeds; showInterstitial refuses to open anything
     * while it is null.
     */
    private @Nullable AdTarget interstitial;

    @Nullable
    private String packageName;

    @Nullable
    private static PredesInterstitial instance;

    public InterstitialListener listener;

    /**
     * On an existing instance, only packageName is replaced, and the context argument is ignored.
     */
    public static PredesInterstitial getInstance(Context context, String packageName){

        if (instance==null){
            instance = new PredesInterstitial(context,packageName);
        }else{
            instance.packageName=packageName;
        }
        return instance;
    }
    public static PredesInterstitial getInstance(Context context){

        if (instance==null){
            instance = new PredesInterstitial(context);
        }else{
            // An instance built by the one-argument constructor still has a null packageName; this
            // turns it into "", which loadInterstitial also rejects. Call the two-argument
            // overload first so that loading can work.
            instance.packageName= instance.packageName==null?"":instance.packageName;
        }
        return instance;
    }

    public static PredesInterstitial getOrCreate(Context context) {
        return getInstance(context);
    }

    private PredesInterstitial(@NonNull Context context,@NonNull String packageName) {
        this.context=context;
        this.packageName= packageName==null?"":packageName;
        // The field has no value yet during construction, so this always installs the no-op
        // listener; setListener replaces it later.
        this.listener= listener==null?
                new InterstitialListener() {
                    @Override
                    public void onReady() {

                    }

                    @Override
                    public void onClosed() {

                    }

                    @Override
                    public void onShown() {

                    }

                    @Override
                    public void onFailed() {

                    }
                } : listener;
        this.jsBridge= jsBridge==null? new JsBridge(context):jsBridge;

        // If the WebView cannot be built here, webView stays null, and loadInterstitial then
        // reports onFailed.
        try {
            this.webView = new WebView(context);
            if (webView!=null && jsBridge!=null){
                webView.getSettings().setJavaScriptEnabled(true);
                // Page scripts call this bridge under the name JSInterface, for example
                // JSInterface.goStoreWithAlt(appPack, url).
                webView.addJavascriptInterface(jsBridge, "JSInterface");
            }
        }catch (Exception e){
            if (listener!=null){
                listener.onFailed();
            }
        }
    }


    private PredesInterstitial(@NonNull Context context) {
        this.context=context;
        this.listener= listener==null?
                new InterstitialListener() {
                    @Override
                    public void onReady() {

                    }

                    @Override
                    public void onClosed() {

                    }

                    @Override
                    public void onShown() {

                    }

                    @Override
                    public void onFailed() {

                    }
                } : listener;
        this.jsBridge= jsBridge==null? new JsBridge(context):jsBridge;

        try {
            this.webView = new WebView(context);
            if (webView!=null && jsBridge!=null){
                webView.getSettings().setJavaScriptEnabled(true);
                webView.addJavascriptInterface(jsBridge, "JSInterface");
            }
        }catch (Exception e){
            if (listener!=null){
                listener.onFailed();
            }
        }
    }

    /**
     * parseClass is handed unchanged to LinkLoader. Completion is asynchronous: either onReady
     * fires after the page loads, or onFailed fires.
     */
    public void loadInterstitial(String parseClass)
    {
        try {
            if (webView!=null){
                // The client is set before loading so that onPageFinished can signal onReady for
                // the fetched URL.
                webView.setWebViewClient(new WebViewClient() {

                    @Override
                    public void onPageFinished(WebView view, String url) {
                        if (listener!=null){
                            listener.onReady();
                        }
                    }

                });

                // A null or empty package name fails at once without any fetch.
                if (context!=null&&packageName!=null&&!packageName.isEmpty()){

                    LinkLoader linkLoader = new LinkLoader();
                    linkLoader.fetchHtmlUrl(context, parseClass, packageName,  new ResultCallback() {
                        @Override
                        public void onSuccess(Object result) {
                            // The result is assumed to be an AdTarget; a different type would
                            // throw inside the callback.
                            interstitial= (AdTarget) result;
                            if (jsBridge!=null){
                                // The bridge's url field receives the target's package name, not
                                // its page URL.
                                jsBridge.setUrl(interstitial.getPackageName());
                            }
                            if (interstitial.getUrl()!=null){
                                if (webView!=null){
                                    webView.loadUrl(interstitial.getUrl());
                                }else{
                                    if (listener!=null){
                                        listener.onFailed();
                                    }
                                }

                            }else{
                                if (listener!=null){
                                    listener.onFailed();
                                }
                            }

                        }

                        @Override
                        public void onError(BackendConnectionException error) {
                            if (listener!=null){
                                listener.onFailed();
                            }
                        }
                    });

                }else{
                    Logger.e("Error en loadInterstitial() NO se especifico el paquete de aplicacion");
                    if (listener!=null){
                        listener.onFailed();
                    }
                }
            }else{
                if (listener!=null){
                    listener.onFailed();
                }
            }
        }catch (Exception e){
            // Catches exceptions raised during this call and turns them into onFailed.
            Logger.e("Error en loadInterstitial(): pubView no esta inicializado");
            if (listener!=null){
                listener.onFailed();
            }
        }

    }

    /**
     * Call this after onReady.
     */
    public void showInterstitial() {
        try {
            // Opening only needs a fetched target, not a finished page load, so a call made before
            // onReady still opens the activity.
            if (context != null && interstitial != null) {

                Intent intent = new Intent(context, InterstitialView.class);
                if (interstitial.getUrl() != null) {
                    // InterstitialView reads the page address from this extra key; when the URL is
                    // null, the activity starts with no extra.
                    intent.putExtra("extra.url", interstitial.getUrl());
                }
                context.startActivity(intent);
                if (listener!=null){
                    // onShown fires as soon as startActivity returns, before the activity is on
                    // screen.
                    listener.onShown();
                }

            }else{
                if (listener!=null){
                    listener.onFailed();
                }
            }
        }catch (Exception e){
            Logger.e("Fallo al mostrar PredesInterstitial");
            if (listener!=null){
                listener.onFailed();
            }
        }
    }


    /**
     * Passing null is allowed, because every listener call in this class checks for null first.
     */
    public void setListener(InterstitialListener listener) {
        this.listener = listener;
    }

    /**
     * The bridge is an inner class so that it can use the outer context. The context field
     * assigned in its constructor is not read by goStoreWithAlt.
     */
    public class JsBridge {
        Context context;
        @Nullable
        String url;
        @Nullable
        Activity activity;

        public JsBridge(@NonNull Context context) {
            this.context = context;
        }

        /**
         * The activity set here is finished after a store or link has been opened.
         */
        public void setActivity(@NonNull Activity activity){
            this.activity=activity;
        }
        public void setUrl(@NonNull String url){
            this.url=url;
        }

        @JavascriptInterface
        public void goStoreWithAlt(String appPack,String url) {
            try {

                // An empty or null appPack does nothing, which also ends the fallback recursion
                // below when it is called with a null argument.
                if (PredesInterstitial.this.context!=null&&appPack!=null&&!appPack.isEmpty()){

                    String[] split = appPack.split("=");

                    if (split[0].startsWith("market://details")){

                        if (!StoreUtils.openMarketDetails(PredesInterstitial.this.context, split[1])){
                            // If the store cannot open, the alternate url goes through this same
                            // dispatch as the new appPack, with no further fallback.
                            goStoreWithAlt(url,null);
                        }

                    } else if (split[0].startsWith("market://search")){

                        if(!StoreUtils.openMarketSearch(PredesInterstitial.this.context, split[1])){
                            goStoreWithAlt(url,null);
                        }

                    } else if (split[0].startsWith("nineapps://")){

                        if (!StoreUtils.openNineApps(PredesInterstitial.this.context, split[1])){
                            goStoreWithAlt(url,null);
                        }

                    } else{

                        // Anything not matching one of the three prefixes is opened whole as a
                        // link, which is where an http fallback url ends up.
                        StoreUtils.openUrl(PredesInterstitial.this.context,appPack);
                    }


                    // This runs after both the first call and a fallback call, closing the
                    // registered activity once the user has been sent away.
                    if (activity!=null){
                        activity.finish();
                    }

                }

            } catch (Exception e){
                // Errors such as a malformed appPack are only passed to the LogUtils listener when
                // one is set; otherwise they are dropped.
                if (LogUtils.getInstance().getListener()!=null){
                    LogUtils.getInstance().getListener().onLog(e);
                }
            }

        }
    }


}
