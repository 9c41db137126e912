/*
 * Logger3 implementation that routes log calls to the Xlog native logger through a background
 * thread. getInstance lazily creates the singleton and runs init, which opens the Xlog appender
 * and starts the consumer thread. v, d, i, w and e check that logging is enabled and the native
 * side is available, push a pooled event onto queue and return 1. run takes events forever, writes
 * each at the matching Xlog level and returns it to the pool. loadNative probes the native library
 * once and caches the outcome in static volatile flags.
 */
package com.umeng.pro;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseIntArray;

import java.io.File;
import java.util.concurrent.LinkedBlockingQueue;

import lib.loader.so.core.NativeLibLoader;
import com.tencent.mars.xlog.Xlog;

/**
 * bigo xlog logger
 */
public class XlogLogger implements Logger3, Runnable {

    /**
     * Volatile so that the double-checked locking in getInstance publishes a fully built logger to
     * other threads.
     */
    public static volatile XlogLogger instance = null;

    /**
     * Unbounded queue shared by the log methods, which produce events, and the single thread
     * started in init, which consumes them; offer does not block.
     */
    public LinkedBlockingQueue<PooledEvent> queue = new LinkedBlockingQueue<>();

    public static XlogLogger getInstance() {
        if (instance == null) {
            synchronized (XlogLogger.class) {
                // The instance is assigned only after init returns, so other threads never see a
                // logger whose consumer thread has not started.
                if (instance == null) {
                    XlogLogger logger = new XlogLogger();
                    logger.init();
                    instance = logger;
                }
            }
        }
        return instance;
    }

    /**
     * Global switch checked by every log method and by flush; open sets it to true.
     */
    public static volatile boolean enabled = true;

    public final void enqueue(int type, String k, String v) {
        // Events are borrowed from PooledEvent.POOL and given back in run; a null from the pool is
        // replaced by a new event, so enqueue always has one to fill.
        PooledEvent event = PooledEvent.POOL.acquire();
        if (event == null) {
            event = new PooledEvent();
        }
        event.type = type;
        event.key = k;
        event.value = v;

        // The consumer thread in run picks events up in the order they were offered.
        queue.offer(event);
    }

    public final void init() {
        // 打开默认log
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            // Below Lollipop this call has no guard, so an UnsatisfiedLinkError from it propagates
            // out of init and getInstance.
            open(AppContextHolder.getAppContext(), 4);
        } else {
            try {
                open(AppContextHolder.getAppContext(), 4);
            } catch (UnsatisfiedLinkError e) {
                // If this second attempt also fails, the error is only written to logcat and init
                // still goes on to start the thread.
                try {
                    // relink the libraries and retry opening Xlog
                    NativeLibLoader.getInstance().loadLibrary(AppContextHolder.getAppContext(), "c++_shared");
                    NativeLibLoader.getInstance().loadLibrary(AppContextHolder.getAppContext(), "bigoxlog");
                    open(AppContextHolder.getAppContext(), 4);
                } catch (Throwable p) {
                    Log.e("LogConfig", Log.getStackTraceString(p));
                }
            }
        }
        // The consumer thread is started whether or not open succeeded, and its loop never exits.
        Thread t = new Thread(this, "");
        t.start();
    }


    @Override
    public int v(String key, String value) {
        // Drops the message and returns 0 when logging is disabled or the native library is
        // unavailable; otherwise queues it as type 0 and returns 1. d, i, w and e behave the same
        // way with types 1 to 4.
        if (!enabled || !loadNative()) {
            return 0;
        }
        enqueue(0, key, value);
        return 1;
    }

    @Override
    public int d(String key, String value) {
        if (!enabled || !loadNative()) {
            return 0;
        }
        enqueue(1, key, value);
        return 1;
    }

    @Override
    public int i(String key, String value) {
        if (!enabled || !loadNative()) {
            return 0;
        }
        enqueue(2, key, value);
        return 1;
    }

    @Override
    public int w(String key, String value) {
        if (!enabled || !loadNative()) {
            return 0;
        }
        enqueue(3, key, value);
        return 1;
    }

    @Override
    public int e(String key, String value) {
        // Besides callers of the logger, open also uses this to report an out-of-range level.
        if (!enabled || !loadNative()) {
            return 0;
        }
        enqueue(4, key, value);
        return 1;
    }

    /**
     * Set once loadNative has finished probing, whether or not the probe succeeded; after that,
     * callers skip the lock.
     */
    public static volatile boolean nativeInitDone = false;
    /**
     * True only if the first probe or the retry succeeded; loadNative returns this value.
     */
    public static volatile boolean nativeLoaded = false;
    /**
     * Guards the one-time probe; it is separate from the class lock taken by getInstance, which
     * can hold both when init reaches loadNative.
     */
    public static final Object initLock = new Object();

    public static boolean loadNative() {
        if (!nativeInitDone) {
            synchronized (XlogLogger.initLock) {
                if (!nativeInitDone) {
                    try {
                        // Calling each Xlog level once is the probe; any Throwable from these
                        // calls sends control to the retry path.
                        com.tencent.mars.xlog.Log.i("", "");
                        com.tencent.mars.xlog.Log.v("", "");
                        com.tencent.mars.xlog.Log.d("", "");
                        com.tencent.mars.xlog.Log.w("", "");
                        com.tencent.mars.xlog.Log.e("", "");
                        com.tencent.mars.xlog.Log.f("", "");

                        nativeLoaded = true;
                    } catch (Throwable e) {
                        boolean isRetryOK = false;
                        try {
                            // The retry loads the libraries explicitly and repeats the probe; a
                            // failure here is swallowed, leaving nativeLoaded false.
                            NativeLibLoader.load("stlport_shared");
                            NativeLibLoader.load("bigoxlog");
                            com.tencent.mars.xlog.Log.i("", "");
                            com.tencent.mars.xlog.Log.v("", "");
                            com.tencent.mars.xlog.Log.d("", "");
                            com.tencent.mars.xlog.Log.w("", "");
                            com.tencent.mars.xlog.Log.e("", "");
                            com.tencent.mars.xlog.Log.f("", "");
                            isRetryOK = true;
                        } catch (Throwable p) {
                            // retry failed, native log stays unavailable
                        }
                        if (isRetryOK) {
                            nativeLoaded = true;
                        }
                    } finally {
                        // Set in finally, so the probe runs at most once per process, even when
                        // both attempts throw.
                        nativeInitDone = true;
                    }
                }
            }
        }
        return nativeLoaded;
    }

    @Override
    public void run() {
        while (true) {
            PooledEvent event = null;
            try {
                // take blocks until an event arrives; the type selects the Xlog level, from 0 for
                // verbose up to 4 for error, matching the values passed to enqueue.
                event = queue.take();
                switch (event.type) {
                    case 0:
                        com.tencent.mars.xlog.Log.v(event.key, event.value);
                        break;

                    case 1:
                        com.tencent.mars.xlog.Log.d(event.key, event.value);
                        break;

                    case 2:
                        com.tencent.mars.xlog.Log.i(event.key, event.value);
                        break;

                    case 3:
                        com.tencent.mars.xlog.Log.w(event.key, event.value);
                        break;

                    case 4:
                        com.tencent.mars.xlog.Log.e(event.key, event.value);
                        break;

                    default:
                        // The log methods produce only types 0 to 4; any other value throws from
                        // run, though the finally block still returns the event to the pool.
                        throw new RuntimeException("invalid event:" + event.type + "," + event.key + "," + event.value);
                }
            } catch (InterruptedException e) {
                // An interrupt is only printed, and the loop goes back to waiting for the next
                // event.
                e.printStackTrace();
            } finally {
                if (event != null) {
                    // The event goes back to the pool whether or not the write succeeded; event is
                    // still null only when take itself was interrupted.
                    PooledEvent.POOL.release(event);
                }
            }
        }
    }

    /**
     * Both are set by open: logDir under the external files directory and cacheDir under the
     * internal files directory.
     */
    public static volatile String logDir;
    public static volatile String cacheDir;

    /**
     * Maps log levels 2 to 6, the range android.util.Log uses for VERBOSE to ERROR, onto Xlog
     * levels 0 to 4; for example, the level 4 passed by init becomes 2.
     */
    public static final SparseIntArray levelMap = new SparseIntArray();

    static {
        levelMap.put(2, 0);
        levelMap.put(3, 1);
        levelMap.put(4, 2);
        levelMap.put(5, 3);
        levelMap.put(6, 4);
    }

    /**
     * 初始化日志
     *
     * @param context  - application context
     * @param loglevel - log level
     */
    public final void open(final Context context, int loglevel) {
        // A null context returns before anything is loaded or configured, leaving enabled, the
        // directories and the appender untouched.
        if (context == null) {
            return;
        }
        // The native libraries are loaded before any Xlog call below.
        NativeLibLoader.load("c++_shared");
        NativeLibLoader.load("bigoxlog");
        enabled = true;

        String processName = ProcessUtils.getProcessName();
        String packageName = AppContextHolder.getAppContext().getPackageName();
        if (TextUtils.isEmpty(packageName)) {
            packageName = "";
        }
        logDir = context.getExternalFilesDir(null) + File.separator + "";
        cacheDir = context.getFilesDir() + File.separator + "";

        // The log file is named after the package, plus the process suffix for secondary
        // processes; for example, process "pkg:push" with package "pkg" gives "pkg_push".
        String fileName = "";
        if (processName.indexOf(":") != -1) {
            fileName = packageName + '_' + processName.substring(processName.indexOf(":") + 1);
        } else {
            fileName = packageName;
        }
        // A level outside 2 to 6 skips opening the appender and instead logs an error through e,
        // which queues it like any other message.
        if (loglevel >= 2 && loglevel <= 6 && enabled && loadNative()) {
            Log.i("", "set log level->" + loglevel);
            Xlog.appenderOpen(levelMap.get(loglevel), 0, cacheDir, logDir, fileName, 0);
        } else {
            e("", "invalid log level->" + loglevel);
        }
        // Console echo is switched off whenever the native side is available, even if the appender
        // was not opened.
        if (enabled && loadNative()) {
            Xlog.setConsoleLogOpen(false);
        }
        // Installs Xlog as the backend for the static xlog Log calls used by run and flush; this
        // runs even when loading failed.
        com.tencent.mars.xlog.Log.setLogImp(new Xlog());
    }


    /**
     * flush log data.
     */
    @Override
    public void flush() {
        // Skipped when logging is disabled or native loading failed; otherwise asks Xlog to flush
        // its appender, passing true.
        if (!enabled || !loadNative()) {
            return;
        }
        com.tencent.mars.xlog.Log.appenderFlush(true);
    }

}
