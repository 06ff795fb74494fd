// Stand-in for the Audience Network SDK: only the members this project calls.
package com.facebook.ads;

public class AdError {
    private final int code;
    private final String message;
    AdError(int code, String message) { this.code = code; this.message = message; }
    public int getErrorCode() { return code; }
    public String getErrorMessage() { return message; }
    static AdError noPlacement() { return new AdError(1002, "empty placement id"); }
}
