/*
 * Launch-side activity that runs ADpps.preLoad when created, sends the back button to the exit
 * dialog instead of finishing, and dismisses that dialog when destroyed.
 */
package com.solvefen.adpps.unity;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.orhanobut.logger.Logger;

/**
 * Clase de Gestion de anuncios.
 */

public class MainADpps extends Activity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ADpps.preLoad(this);
    }

    @Override
    protected void onDestroy() {
        Logger.e("Destroy");
        ADpps.destroy(this);
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {

        ADpps.exitApp(this);

    }

}
