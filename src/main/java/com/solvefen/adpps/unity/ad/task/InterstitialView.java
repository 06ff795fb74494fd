/*
 * Full-screen activity that shows an interstitial ad page in a WebView, loading the URL passed in
 * the extra.url intent extra. The back key is ignored. The close button notifies the shared
 * PredesInterstitial listener before finishing. When PredesInterstitial holds a JavaScript bridge,
 * the bridge is given this activity and exposed to the page as JSInterface.
 */
package com.solvefen.adpps.unity.ad.task;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

import com.solvefen.adpps.unity.AppResources;
import com.solvefen.adpps.unity.ad.PredesInterstitial;
import com.solvefen.adpps.unity.util.LogUtils;

public class InterstitialView extends Activity {

    @Nullable
    private ImageView closeButton;

    @Nullable
    private WebView webView;

    /**
     * Left empty so the back key cannot dismiss the ad; only the close button or a setup failure
     * ends the activity.
     */
    @Override
    public void onBackPressed() {
        //Should do nothing
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(AppResources.Layout.interstitial);

        Bundle extras = getIntent().getExtras();
        // With no extras nothing is wired up: the bare layout stays on screen and no close handler
        // is attached.
        if (extras != null) {
            try {

                String url = extras.getString("extra.url");

                closeButton = findViewById(AppResources.Ids.btn_close);
                if (closeButton != null) {
                    closeButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // getOrCreate is called again on each click, so the listener used is
                            // whatever the shared instance holds at that moment.
                            if (PredesInterstitial.getOrCreate(InterstitialView.this)!=null && PredesInterstitial.getOrCreate(InterstitialView.this).listener != null) {
                                PredesInterstitial.getOrCreate(InterstitialView.this).listener.onClosed();
                            }
                            finish();
                        }
                    });
                }

                webView = findViewById(AppResources.Ids.ad_content);
                if (webView != null) {
                    webView.getSettings().setJavaScriptEnabled(true);
                    // The bridge receives this activity before it is attached, so it refers to the
                    // current screen before the page can call into it.
                    if(PredesInterstitial.getOrCreate(this).jsBridge!= null) {
                        PredesInterstitial.getOrCreate(this).jsBridge.setActivity(this);
                        webView.addJavascriptInterface(PredesInterstitial.getOrCreate(this).jsBridge, "JSInterface");
                    }
                    // Loading starts only after the interface is added, because a WebView injects
                    // added JavaScript interfaces on the next page load.
                    webView.loadUrl(url);
                } else {
                    // Without a WebView there is nothing to show, so the activity closes at once.
                    finish();
                }

            } catch (Exception e) {
                // Any setup failure is passed to the log listener, if one is registered, and the
                // activity closes instead of staying half built.
                if (LogUtils.getInstance().getListener() != null)
                    LogUtils.getInstance().getListener().onLog(e);
                finish();
            }
        }
    }
}
