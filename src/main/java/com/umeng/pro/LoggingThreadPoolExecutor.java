/*
 * A thread pool that passes each task's throwable to ExceptionLogger.log once the task finishes.
 * For tasks wrapped in a FutureTask, as with submit, the failure stays inside the Future, so the
 * logger receives null. beforeExecute and terminated only delegate to the superclass.
 */
package com.umeng.pro;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class LoggingThreadPoolExecutor extends ThreadPoolExecutor {

    public LoggingThreadPoolExecutor(int corePoolSize, int maximumPoolSize, long keepAliveTime,
            TimeUnit unit, BlockingQueue<Runnable> workQueue, ThreadFactory threadFactory) {
        super(corePoolSize, maximumPoolSize, keepAliveTime, unit, workQueue, threadFactory);
    }

    @Override
    protected void afterExecute(Runnable runnable, Throwable throwable) { // when 'runnable' is
        // instanceof FutureTask,
        // 'throwable' always is NULL
        super.afterExecute(runnable, throwable);
        // Runs after super.afterExecute for every task, including those that succeeded, so log is
        // called with null as well.
        ExceptionLogger.log(throwable);
    }

    @Override
    protected void beforeExecute(Thread thread, Runnable runnable) {
        super.beforeExecute(thread, runnable);
    }

    @Override
    protected void terminated() {
        super.terminated();
    }

}
