/*
 * Static logging facade that sends error, info, warn and debug messages either to the xlog Log
 * class or, when that route is off, to Android logcat plus a daily text file on external storage.
 * isLogEnabled picks the route on every call. The fallback route finds the caller with
 * getCallerFileName and getCallerLineNumber, builds a line with formatLogMessage or
 * formatExceptionLocation, and passes it to writeLogFile, which appends through LogFileWriter.
 * configure should run before logging, because tag, logDir and the switches are shared static
 * state that every method reads. writeCrashLog is a separate path for uncaught exceptions that
 * writes a timestamped crash file.
 */
package com.yy.android.educommon.log;

import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;

import com.tencent.mars.xlog.Log;

import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.IllegalFormatException;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicReference;

/**
 * App日志器
 */
public class AppLogger {
    /**
     * Put into crash file names by writeCrashLog; set through configure.
     */
    public static long sessionId;
    /**
     * LogFileWriter appends this path directly to the external storage root, so it should start
     * with a separator as the default does.
     */
    public static String logDir = "/edu24olapplog"; // app日志目录
    private static AtomicReference<String> packageName = new AtomicReference<>("com.yy.android");
    /**
     * Selects the xlog route in isLogEnabled, but only together with an API level of 21 or higher.
     */
    private static boolean enabled = true; // yylog开关
    private static String tag = "ylog";
    /**
     * Read only on the fallback route; the file write there happens whether or not this is set.
     */
    private static boolean logcatEnabled = true; // android开关
    /**
     * writeCrashLog returns at once while this is false, which it is by default until configure
     * sets it.
     */
    private static boolean crashLogEnabled = false; // 崩溃日志开关
    /**
     * Shared formatter for crash file names; with one-second resolution, two crashes in the same
     * second and session map to the same file, which appendLog then appends to.
     */
    private final static SimpleDateFormat crashTimeFormat = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss", Locale.getDefault());


    /**
     * Replaces all shared settings at once: enable sets both the crash-log and logcat switches,
     * while enableLogcat sets the switch that isLogEnabled reads for the xlog route.
     */
    public static void configure(long sessionId, String tag, String logDir, boolean enable, boolean enableLogcat) {
        AppLogger.sessionId = sessionId;
        AppLogger.tag = tag;
        AppLogger.logDir = logDir;
        AppLogger.crashLogEnabled = enable;
        AppLogger.logcatEnabled = enable;
        AppLogger.enabled = enableLogcat;
    }

    /**
     * On the xlog route the format and arguments are passed on unformatted; only the fallback
     * route calls String.format, so a bad format string throws IllegalFormatException there.
     */
    public static void error(Object tag, String format, Object... args) {
        if (isLogEnabled()) {
            Log.e(AppLogger.tag, format, args);
        } else {
            String msg = String.format(format, args);
            int lineNumber = getCallerLineNumber();
            String sClassName = getCallerFileName();
            String sLogMessage = formatLogMessage("err ", tag, sClassName, lineNumber, msg);
            if (logcatEnabled) {
                android.util.Log.e(AppLogger.tag, sLogMessage);
            }
            // Storage is checked here and again inside writeLogFile; when it is not mounted, the
            // line reaches logcat only.
            if (isExternalStorageMounted()) {
                writeLogFile(sLogMessage);
            }
        }
    }

    /**
     * Formats before choosing a route, so a format mismatch throws IllegalFormatException on both
     * routes, unlike the variadic error.
     */
    public static void info(Object tag, String format, Object... args) {
        String formatted = String.format(format, args);
        if (isLogEnabled()) {
            Log.i(AppLogger.tag, formatted);
        } else {
            int lineNumber = getCallerLineNumber();
            String sClassName = getCallerFileName();
            String sLogMessage = formatLogMessage("info ", tag, sClassName, lineNumber, formatted);
            if (logcatEnabled) {
                android.util.Log.i(AppLogger.tag, sLogMessage);
            }
            if (isExternalStorageMounted()) {
                writeLogFile(sLogMessage);
            }
        }
    }

    /**
     * Same flow as the variadic info, with the warn prefix and logcat level.
     */
    public static void warn(Object tag, String format, Object... args) {
        String msg = String.format(format, args);
        if (isLogEnabled()) {
            Log.w(AppLogger.tag, msg);
        } else {
            int lineNumber = getCallerLineNumber();
            String sClassName = getCallerFileName();
            String sLogMessage = formatLogMessage("warn ", tag, sClassName, lineNumber, msg);
            if (logcatEnabled) {
                android.util.Log.w(AppLogger.tag, sLogMessage);
            }
            if (isExternalStorageMounted()) {
                writeLogFile(sLogMessage);
            }
        }
    }

    /**
     * True only when the enabled switch is on and the device runs API 21 or later; on older
     * devices every call takes the logcat-and-file route, whatever the configuration.
     */
    public static boolean isLogEnabled() {
        return enabled && Build.VERSION.SDK_INT >= 21;
    }

    private static boolean isExternalStorageMounted() {
        return Environment.getExternalStorageState().equalsIgnoreCase(Environment.MEDIA_MOUNTED);
    }

    /**
     * On the fallback route debug output goes to logcat only and never reaches the log file.
     */
    public static void debug(Object tag, String format, Object... args) {
            String formatted = String.format(format, args);
            if (isLogEnabled()) {
                Log.d(AppLogger.tag, formatted);
            } else {
                try {
                    int lineNumber = getCallerLineNumber();
                    String sClassName = getCallerFileName();
                    String sLogMessage = formatLogMessage("debug ", tag, sClassName, lineNumber, formatted);

                    if (logcatEnabled) {
                        android.util.Log.d(AppLogger.tag, sLogMessage);
                    }
                } catch (IllegalFormatException e) {
                    e.printStackTrace();
                }
            }

    }

    /**
     * msg is taken as finished text with no formatting, so percent signs in it stay literal.
     */
    public static void error(Object tag, String msg) {
        if (isLogEnabled()) {
            Log.e(AppLogger.tag, msg);
        } else {
            int lineNumber;
            String sClassName, sLogMessage;
            lineNumber = getCallerLineNumber();
            sClassName = getCallerFileName();
            sLogMessage = formatLogMessage("err ",tag, sClassName, lineNumber, msg);
            if (logcatEnabled) {
                android.util.Log.e(AppLogger.tag, sLogMessage);
            }
            if (isExternalStorageMounted()) {
                writeLogFile(sLogMessage);
            }
        }
    }

    public static void info(Object tag, String msg) {
        if (isLogEnabled()) {
            Log.i(AppLogger.tag, msg);
        } else {
            int lineNumber;
            String sClassName, sLogMessage;
            lineNumber = getCallerLineNumber();
            sClassName = getCallerFileName();
            sLogMessage = formatLogMessage("info ",tag, sClassName, lineNumber, msg);
            if (logcatEnabled) {
                android.util.Log.i(AppLogger.tag, sLogMessage);
            }
            if (isExternalStorageMounted()) {
                writeLogFile(sLogMessage);
            }
        }
    }

    public static void warn(Object tag, String msg) {
        if (isLogEnabled()) {
            Log.w(AppLogger.tag, msg);
        } else {
            int lineNumber;
            String sClassName, sLogMessage;
            lineNumber = getCallerLineNumber();
            sClassName = getCallerFileName();
            sLogMessage = formatLogMessage("warn ",tag, sClassName, lineNumber, msg);
            if (logcatEnabled) {
                android.util.Log.w(AppLogger.tag, sLogMessage);
            }
            if (isExternalStorageMounted()) {
                writeLogFile(sLogMessage);
            }
        }
    }


    /**
     * Like the variadic debug, the fallback route writes to logcat only, with no file.
     */
    public static void debug(Object tag, String msg) {
        if (isLogEnabled()) {
            Log.d(AppLogger.tag, msg);
        } else {
            try {
                int lineNumber;
                String sClassName, sLogMessage;
                lineNumber = getCallerLineNumber();
                sClassName = getCallerFileName();
                sLogMessage = formatLogMessage("debug ",tag, sClassName, lineNumber, msg);
                if (logcatEnabled) {
                    android.util.Log.d(AppLogger.tag, sLogMessage);
                }
            } catch (IllegalFormatException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The file is named after the current date, so all entries for one calendar day share a file.
     * Any Throwable from directory creation or writing is caught and reported to logcat together
     * with the message, so a failed write does not reach the caller.
     */
    private static void writeLogFile(final String str) {
        if (isExternalStorageMounted()) {
            try {
                LogFileWriter.appendLog(logDir, getDailyLogFileName(new Date()), str);
            } catch (Throwable t) {
                android.util.Log.e(tag, "writeLogToFile fail:" + str, t);
            }
        }
    }

    /**
     * Index 4 is meant to land on the code that called a public logging method, past the
     * stack-walk frames, this helper and the public method itself. It works only when called
     * directly from one of those public methods; an extra wrapper layer shifts the frame and
     * reports the wrong line.
     */
    private static int getCallerLineNumber() {
        return Thread.currentThread().getStackTrace()[4].getLineNumber();
    }

    /**
     * Same frame-index rule as getCallerLineNumber.
     */
    private static String getCallerMethodName() {
        return Thread.currentThread().getStackTrace()[4].getMethodName();
    }

    /**
     * Writes msg, a newline, then t's full stack trace. An empty or null msg and a null t are each
     * skipped, so formatThrowable(null, null) yields an empty string.
     */
    private static String formatThrowable(String msg, final Throwable t) {
        StringWriter writer = new StringWriter();
        if (!TextUtils.isEmpty(msg)) {
            writer.write(msg);
            writer.write('\n');
        }
        if (t != null) {
            PrintWriter pw = new PrintWriter(writer);
            t.printStackTrace(pw);
        }

        String result = writer.toString();

        try {
            writer.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * On the fallback route logcat gets the location line with t attached, while the file gets the
     * location line followed by the stack trace through writeThrowableLog.
     */
    public static void error(Object tag, Throwable t) {
        if (isLogEnabled()) {
            Log.e(AppLogger.tag, formatThrowable(null, t));
        } else {
            int lineNumber = getCallerLineNumber();
            String sClassName = getCallerFileName();
            String msg = formatExceptionLocation(tag, getCallerMethodName(), sClassName, lineNumber);
            if (logcatEnabled) {
                android.util.Log.e(AppLogger.tag, msg, t);
            }
            if (isExternalStorageMounted()) {
                writeThrowableLog(msg, t);
            }
        }
    }

    /**
     * Same frame-index rule as getCallerLineNumber; yields the source file name, such as
     * MainActivity.java, and not a class name.
     */
    private static String getCallerFileName() {
        return Thread.currentThread().getStackTrace()[4].getFileName();
    }

    /**
     * The location prefix and msg are joined with no separator, so msg starts right after the
     * closing parenthesis of the location.
     */
    public static void error(Object tag, String msg, Throwable t) {
        if (isLogEnabled()) {
            Log.e(AppLogger.tag, formatThrowable(msg, t));
        } else {
            int lineNumber = getCallerLineNumber();
            String sClassName = getCallerFileName();
            String msgPrefix = formatExceptionLocation(tag, getCallerMethodName(), sClassName, lineNumber);
            String sLogMessage = msgPrefix + msg;
            if (logcatEnabled) {
                android.util.Log.e(AppLogger.tag, sLogMessage, t);
            }
            if (isExternalStorageMounted()) {
                writeThrowableLog(sLogMessage, t);
            }
        }
    }

    /**
     * 写入文件log
     */
    public static void writeCrashLog(Thread t, Throwable e) {
        // Called by CrashHandler for each uncaught exception. e must not be null, because
        // getStackTraceString runs on it outside the try block; a null thread is recorded as the
        // text null.
        if (!crashLogEnabled) {
            return;
        }
        if (isExternalStorageMounted()) {

            String threadName = t == null ? "null" : t.getName();
            String exceptionTrace = getStackTraceString(e);
            String msg = String.format("thread %s, exception stack trace: %s.", threadName, exceptionTrace);
            try {
                // For sessionId 42 the name is crashlog-42 followed directly by the
                // yyyy-MM-dd-HH-mm-ss timestamp and .txt, with no separator between the id and the
                // date.
                String logFileName = "crashlog-" +sessionId + crashTimeFormat.format(new Date()) + ".txt";
                LogFileWriter.appendLog(logDir, logFileName, msg);
            } catch (Throwable t1) {
                android.util.Log.e(tag, "writeLogToFile fail", t1);
            }
        }

    }

    /**
     * A String tag is used as given; any other object gives its class simple name, so passing this
     * from an activity yields the activity class name. A null tag throws NullPointerException.
     */
    private static String getTagName(Object tag) {
        if (tag instanceof String) {
            return (String) tag;
        } else {
            return tag.getClass().getSimpleName();
        }
    }

    /**
     * Produces names of the form yyyy-MM-dd-logs.txt. LogFileWriter rebuilds this name for an
     * older date to find the file it deletes, so both must keep the same pattern.
     */
    public static String getDailyLogFileName(Date date) {
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        String yyyymmdd = dateFormat.format(date);
        return yyyymmdd + "-logs.txt";
    }

    /**
     * For prefix app the result is app_ followed by the eight-digit date and .xlog.
     */
    public static String getXlogFileName(String logPrefix, Date date) {
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());
        String yyyymmdd = dateFormat.format(date);
        return logPrefix + "_" + yyyymmdd + ".xlog";
    }

    /**
     * Unlike formatThrowable, the prefix and newline are always written, even when t is null; the
     * result goes through writeLogFile and so through its storage check and daily file.
     */
    public static void writeThrowableLog(String msgPrefix, final Throwable t) {
        StringWriter writer = new StringWriter();
        writer.write(msgPrefix);
        writer.write('\n');
        if (t != null) {
            PrintWriter pw = new PrintWriter(writer);
            t.printStackTrace(pw);
        }
        writeLogFile(writer.toString());
    }

    /**
     * 格式化异常发生位置信息。
     *
     * @param method method
     * @param className className
     * @param lineNumber lineNumber
     * @return 格式化的异常位置信息
     */
    private static String formatExceptionLocation(Object tag, String method, String className, int lineNumber) {
        // Produces text such as MyActivity Exception occurs at (P:pid)(T:threadId) at onCreate
        // (MyActivity.java:57), resolving the tag the same way as getTagName.
        StringBuilder sb = new StringBuilder();
        if (tag instanceof String) {
            sb.append((String) tag);
        }
        else {
            sb.append(tag.getClass().getSimpleName());
        }
        sb.append(" Exception occurs at ").append("(P:").append(android.os.Process.myPid()).append(")")
                .append("(T:").append(Thread.currentThread().getId()).append(") at ").append(method).append(" (")
                .append(className).append(":").append(lineNumber).append(")");
        return sb.toString();
    }


    /**
     * 格式化log信息。
     *
     * @param className  className
     * @param lineNumber lineNumber
     * @return 格式化的log信息
     */
    private static String formatLogMessage(String prex,Object tag, String className, int lineNumber, String msg) {
        StringBuilder sb = new StringBuilder();
        sb.append(prex);
        sb.append(msg);
        sb.append("(P:").append(android.os.Process.myPid()).append(")")
                .append("(T:").append(Thread.currentThread().getId()).append(")")
                .append("(C:");
                if (getTagName(tag) == "String") {
                    sb.append(tag);
                } else {
                    sb.append(getTagName(tag));
                }
        sb.append(")");
        sb.append("at (").append(className).append(":").append(lineNumber).append(")");
        return sb.toString();
    }


    /**
     * 获取异常堆栈信息
     *
     * @param e Throwable
     * @return 异常堆栈信息
     */
    public static String getStackTraceString(Throwable e) {
        // Unlike formatThrowable, e must be non-null and no message comes before the trace.
        StringWriter sw = new StringWriter();
        PrintWriter pw = new PrintWriter(sw);
        e.printStackTrace(pw);
        return sw.toString();
    }
}
