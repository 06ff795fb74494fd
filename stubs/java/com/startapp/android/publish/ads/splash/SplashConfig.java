// Stand-in for the StartApp SDK: only the members this project calls.
package com.startapp.android.publish.ads.splash;

public class SplashConfig {
    public enum Theme { OCEAN }
    private Theme theme;
    private String appName;
    private int logo;
    public SplashConfig setTheme(Theme t) { theme = t; return this; }
    public SplashConfig setAppName(String name) { appName = name; return this; }
    public SplashConfig setLogo(int resId) { logo = resId; return this; }
    @Override public String toString() { return appName + " theme=" + theme + " logo=" + logo; }
}
