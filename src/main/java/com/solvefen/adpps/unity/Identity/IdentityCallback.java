/*
 * Receives the outcome of an ad load: the identity and its name, or an error and a message.
 */
package com.solvefen.adpps.unity.Identity;

public interface IdentityCallback {
    void onSuccess(AdIdentity identity, String identityName);
    void onError(Throwable error, String message);
}
