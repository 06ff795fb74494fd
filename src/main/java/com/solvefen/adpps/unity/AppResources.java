package com.solvefen.adpps.unity;

/**
 * The resources that the code uses, by their role.
 */
public final class AppResources {

    public static final class Style {
        public static final int SplashTheme = R.style.SplashTheme;
        public static final int AppTheme = R.style.AppTheme;
    }

    public static final class Layout {
        public static final int splash = R.layout.splash;
        public static final int preload = R.layout.preload;
        public static final int interstitial = R.layout.interstitial;
        public static final int edited_activity = R.layout.edited_activity;
    }

    public static final class Ids {
        public static final int btn_close = R.id.btn_close;
        public static final int ad_content = R.id.ad_content;
        public static final int frameUnity = R.id.frameUnity;
        public static final int hueco_banner = R.id.hueco_banner;
    }

    public static final class string {
        public static final int app_name = R.string.app_name;
    }

    public static final class drawable {
        public static final int ic_launcher = R.drawable.ic_launcher;
    }
}
