// Stand-in for the StartApp SDK: only the members this project calls.
package com.startapp.android.publish.adsCommon;

public class Ad {
    String errorMessage;
    public String getErrorMessage() { return errorMessage; }
}
