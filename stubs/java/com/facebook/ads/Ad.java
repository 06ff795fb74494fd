// Stand-in for the Audience Network SDK: only the members this project calls.
package com.facebook.ads;

public interface Ad {}
