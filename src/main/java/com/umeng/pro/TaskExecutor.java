package com.umeng.pro;

import androidx.annotation.NonNull;
import androidx.annotation.RestrictTo;

/**
 * Runs tasks on a background thread or on the main thread.
 */
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP_PREFIX)
public abstract class TaskExecutor {
    /**
     * Executes the given runnable on a background thread.
     *
     * @param runnable The runnable to execute
     */
    public abstract void executeOnBackground(@NonNull Runnable runnable);

    /**
     * Posts the given runnable to the main thread.
     *
     * @param runnable The runnable to post
     */
    public abstract void postToMainThread(@NonNull Runnable runnable);

    /**
     * Returns if current thread is main thread or not.
     *
     * @return True if current thread is main thread, false otherwise.
     */
    public abstract boolean isMainThread();
}
