/*
 * Activity that requests a counted interstitial through ADpps when it is created and dismisses any
 * open exit dialog when it is destroyed.
 */
package com.solvefen.adpps.unity;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.orhanobut.logger.Logger;

/**
 * Clase de Gestion de anuncios.
 */

public class ActivityADpps extends Activity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ADpps.interstitialWithCount(this);
    }

    @Override
    protected void onDestroy() {
        Logger.e("Destroy");
        ADpps.destroy(this);
        super.onDestroy();
    }


}
