/*
 * Creates non-daemon threads named "tiny-compress-thread-" followed by a counter that starts at 1.
 * Each thread wraps its task so that it first sets its own priority to the Android default.
 */
package com.umeng.pro;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public class TinyCompressThreadFactory implements ThreadFactory {

    private final AtomicInteger threadCounter = new AtomicInteger(1);

    @Override
    public Thread newThread(final Runnable runnable) {
        Runnable wrapRunnable = new Runnable() {

            @Override
            public void run() {
                try {
                    // A failure to set the priority is printed, and the task still runs.
                    android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_DEFAULT);
                } catch(Throwable e) {
                    e.printStackTrace();
                }

                runnable.run();
            }
        };

        String threadName = "tiny-compress-thread-"+ threadCounter.getAndIncrement();
        Thread thread = new Thread(wrapRunnable, threadName);

        // A new Thread inherits daemon status from the thread creating it, so this clears it
        // explicitly.
        if (thread.isDaemon()) {
            thread.setDaemon(false);
        }

        return thread;
    }
}
