/*
 * Value holder pairing an ad page URL with the package name it was fetched for. The two-argument
 * constructor leaves both flags false and the count at zero, and only url and packageName can be
 * read back.
 */
package com.solvefen.adpps.unity.ad.target;

public class AdTarget {

    private String packageName;

    private String url;

    private boolean flagOne = false;

    private boolean flagTwo = false;

    private int count = 0;

    public AdTarget(String url, String packageName) {
        this.url = url;
        this.packageName = packageName;
    }

    public AdTarget(String url, String packageName, boolean flagOne, boolean flagTwo, int count) {
        this.url = url;
        this.packageName = packageName;
        this.flagOne = flagOne;
        this.flagTwo = flagTwo;
        this.count = count;
    }

    public String getUrl() {
        return url;
    }

    public String getPackageName() {
        return packageName;
    }
}
