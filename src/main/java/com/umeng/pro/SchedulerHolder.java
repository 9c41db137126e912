/*
 * Shares one scheduled executor backed by a single thread, so the tasks scheduled through it run
 * one at a time.
 */
package com.umeng.pro;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

public class SchedulerHolder {

    public final static ScheduledExecutorService scheduledExecutor =
            Executors.newScheduledThreadPool(1);
}
