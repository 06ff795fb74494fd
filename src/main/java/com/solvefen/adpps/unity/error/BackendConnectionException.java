/*
 * Checked error carrying a message about backend failures. getMessage returns "Error" when the
 * exception was built with null, so callers never get a null message.
 */
package com.solvefen.adpps.unity.error;

import android.support.annotation.Nullable;

public class BackendConnectionException extends Throwable{

    public BackendConnectionException(@Nullable String message) {
        super(message);
    }

    @Override
    public String getMessage() {
        String msg = super.getMessage();
        return msg != null ? msg : "Error";
    }
}
