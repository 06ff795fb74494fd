// Stand-in for the Tappx SDK: only the members this project calls.
package com.tappx.sdk.android;

public enum TappxAdError { NO_FILL, DEVELOPER_ERROR }
