package com.umeng.pro;

import androidx.annotation.NonNull;
import androidx.annotation.RestrictTo;

import java.util.concurrent.Executor;

/**
 * Singleton that forwards tasks to a delegate {@link BaseTaskExecutor}.
 */
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP_PREFIX)
public class AppTaskExecutor extends BaseTaskExecutor {

    @NonNull
    private static final Executor ioExecutor;

    static {
        // This executor is created but never stored.
        new Executor() {
            @Override
            public void execute(Runnable command) {
                AppTaskExecutor.getInstance().postToMainThread(command);
            }
        };
        // Looks up the singleton on each execute, so tasks go to whichever delegate is set then.
        // The singleton is not created until first use.
        ioExecutor = new Executor() {
            @Override
            public void execute(Runnable command) {
                AppTaskExecutor.getInstance().executeOnBackground(command);
            }
        };
    }

    private static volatile AppTaskExecutor sInstance;
    @NonNull
    private BaseTaskExecutor defaultTaskExecutor;
    @NonNull
    private BaseTaskExecutor delegate;

    /**
     * Starts out delegating to a SimpleTaskExecutor.
     */
    private AppTaskExecutor() {
        defaultTaskExecutor = new SimpleTaskExecutor();
        delegate = defaultTaskExecutor;
    }

    /**
     * Returns the singleton executor.
     *
     * @return The singleton executor.
     */
    @NonNull
    public static AppTaskExecutor getInstance() {
        // The fast path reads the volatile field without locking. The second check inside the lock
        // stops two threads from each creating an instance.
        if (sInstance != null) {
            return sInstance;
        }
        synchronized (AppTaskExecutor.class) {
            if (sInstance == null) {
                sInstance = new AppTaskExecutor();
            }
        }
        return sInstance;
    }

    @Override
    public void executeOnBackground(Runnable runnable) {
        // Every operation forwards to the current delegate, so swapping the delegate redirects all
        // later calls.
        delegate.executeOnBackground(runnable);
    }

    @Override
    public void postToMainThread(Runnable runnable) {
        delegate.postToMainThread(runnable);
    }

    /**
     * Returns an {@link Executor} that hands tasks to {@link #executeOnBackground(Runnable)}.
     *
     * @return an {@link Executor} that hands tasks to {@link #executeOnBackground(Runnable)}.
     */
    @NonNull
    public static Executor getIOThreadExecutor() {
        // Returns the same Executor object on every call.
        return ioExecutor;
    }

    @Override
    public boolean isMainThread() {
        return delegate.isMainThread();
    }
}
