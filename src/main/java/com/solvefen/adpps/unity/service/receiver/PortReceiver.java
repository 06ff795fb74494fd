package com.solvefen.adpps.unity.service.receiver;

import com.solvefen.adpps.unity.util.LogUtils;

final class PortReceiver {

    static void logError(Throwable throwable) {
        if (LogUtils.getInstance().getListener() != null) LogUtils.getInstance().getListener().onLog(throwable);
    }
}
