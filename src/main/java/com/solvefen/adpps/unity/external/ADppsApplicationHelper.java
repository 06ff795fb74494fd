/*
 * Application subclass that names ExtCodes as the configuration class through Register, which
 * ConfigProvider reads, and starts the library with ADpps.init when the app starts.
 */
package com.solvefen.adpps.unity.external;

import android.app.Application;

import com.solvefen.adpps.unity.ADpps;
import com.solvefen.adpps.unity.event.Register;

@Register(clazz= ExtCodes.class,
        logging = true,
        tags = "")
public class ADppsApplicationHelper extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        ADpps.init(this);
    }

}
