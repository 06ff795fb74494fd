package com.solvefen.adpps.unity.Identity;

public interface IdentityCallback {
    void onSuccess(AdIdentity identity, String httpRequestId);
    void onError(Throwable error, String httpRequestId);
}
