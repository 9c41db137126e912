/*
 * Defines a reporter that is initialised with a Context and a ReporterConfig, keeps a session id,
 * and reports error, info, warning and exception messages tagged with a user id.
 */
package com.umeng.pro;

import android.content.Context;

public interface EventReporter {
    String getSessionId();

    ReporterConfig getConfig();

    void init(Context context, ReporterConfig reporterConfig);

    void reportError(long userId, String errorMessage);

    void reportInfo(long userId, String infoMessage);

    void reportWarning(long userId, String warningMessage);

    void reportException(long userId, Throwable throwable);

    void setSessionId(String sessionId);
}
