/*
 * Writes a throwable's thread name, message and full stack trace to CompressLogger as one block of
 * text. This happens only when ImageConfig has logging enabled; a null throwable is ignored.
 */
package com.umeng.pro;

import java.io.PrintWriter;
import java.io.StringWriter;

public final class ExceptionLogger {

    public static void log(Throwable throwable) {
        if (throwable != null && ImageConfig.getInstance().isLogEnabled()) {
            StringWriter stringWriter = new StringWriter();
            // The stack trace is printed into a StringWriter and flushed, so it can be joined into
            // a single string.
            PrintWriter printWriter = new PrintWriter(stringWriter);
            throwable.printStackTrace(printWriter);
            printWriter.flush();
            String stacktrace = stringWriter.toString();
            CompressLogger.log("an exception appeared in the process of compression! exception information:\n" +
                            "thread-name:" + Thread.currentThread().getName() + "\n" +
                            "exception-message:" + throwable.getMessage() + "\n" +
                            "stacktrace:" + stacktrace
                    );
        }
    }
}
