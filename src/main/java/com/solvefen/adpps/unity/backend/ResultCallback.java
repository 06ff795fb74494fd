package com.solvefen.adpps.unity.backend;

import com.solvefen.adpps.unity.error.BackendConnectionException;

public interface ResultCallback {
    void onSuccess(Object result);
    void onError(BackendConnectionException error);
}
