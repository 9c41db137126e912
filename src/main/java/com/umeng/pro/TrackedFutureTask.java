/*
 * FutureTask that reports its outcome to a TaskCallback through CallbackDispatcher as soon as the
 * wrapped Callable returns or throws, and logs each completion.
 */
package com.umeng.pro;

import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;

public class TrackedFutureTask<T> extends FutureTask<T> {
    private TaskCallback<T> callback;

    public TrackedFutureTask(Callable<T> callable, TaskCallback<T> callback) {
        super(callable);
        this.callback = callback;
    }

    @Override
    protected void done() {
        // Cancellation calls neither set nor setException, so a cancelled task reaches only this
        // logging.
        super.done();

        TaskLogger.log("task is done! thread-name:" + Thread.currentThread().getName());
    }

    @Override
    protected void set(T t) {
        // The future completes first, so get() already returns the value when the callback runs.
        super.set(t);

        CallbackDispatcher.dispatchResult(t, callback);
    }

    @Override
    protected void setException(Throwable t) {
        super.setException(t);

        CallbackDispatcher.dispatchError(null, callback, t);

        ExceptionLogger.log(t);
    }
}
