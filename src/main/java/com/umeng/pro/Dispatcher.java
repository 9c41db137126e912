package com.umeng.pro;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import javax.annotation.Nullable;

public final class Dispatcher {
    private int maxRequests = 64;
    private int maxRequestsPerHost = 5;
    private
    @
    Nullable
    Runnable idleCallback;

    /** Executes calls. Created lazily. */
    private
    @
    Nullable
    ExecutorService executorService;

    /** Ready async calls in the order they'll be run. */
    private final Deque<RealCall.AsyncCall> readyAsyncCalls = new ArrayDeque<>();

    /** Running asynchronous calls. */
    private final Deque<RealCall.AsyncCall> runningAsyncCalls = new ArrayDeque<>();

    /** Running synchronous calls. */
    private final Deque<RealCall> runningSyncCalls = new ArrayDeque<>();

    /**
     * Promotes eligible calls from {@link #readyAsyncCalls} to {@link #runningAsyncCalls} and runs
     * them on the executor service outside of the lock.
     *
     * @return true if the dispatcher is currently running calls.
     */
    private boolean promoteCalls() {
        // Calls are picked under the lock but started after it is released, so executor submission
        // never runs while holding the dispatcher's monitor.
        List<RealCall.AsyncCall> executableCalls = new ArrayList<>();
        boolean isRunning;
        synchronized (this) {
            for (Iterator<RealCall.AsyncCall> i = readyAsyncCalls.iterator(); i.hasNext(); ) {
                RealCall.AsyncCall asyncCall = i.next();

                // The global cap ends the scan, but a full host only skips this call, so later
                // calls to other hosts can still start; skipped calls keep their queue position.
                if (runningAsyncCalls.size() >= maxRequests) break; // Max capacity.
                if (callsPerHost(asyncCall) >= maxRequestsPerHost) continue; // Host max capacity.

                i.remove();
                executableCalls.add(asyncCall);
                runningAsyncCalls.add(asyncCall);
            }
            // Read inside the lock so the count matches the promotion just made.
            isRunning = runningCallsCount() > 0;
        }

        for (int i = 0, size = executableCalls.size(); i < size; i++) {
            RealCall.AsyncCall asyncCall = executableCalls.get(i);
            asyncCall.executeOn(executorService());
        }

        return isRunning;
    }

    /**
     * Returns the number of running calls that share a host with {@code call}.
     */
    private int callsPerHost(RealCall.AsyncCall call) {
        // Caller must hold the lock. Web socket calls do not count toward the per-host limit.
        int result = 0;
        for (RealCall.AsyncCall c : runningAsyncCalls) {
            if (c.get().forWebSocket) continue;
            if (c.host().equals(call.host())) result++;
        }
        return result;
    }

    public synchronized ExecutorService executorService() {
        if (executorService == null) {
            // No core threads and a SynchronousQueue: each call reuses an idle thread or gets a
            // new one, idle threads exit after 60 s, and concurrency is bounded by maxRequests
            // instead.
            executorService = new ThreadPoolExecutor(0, Integer.MAX_VALUE, 60, TimeUnit.SECONDS,
                    new SynchronousQueue<Runnable>(),
                    ThreadFactories.threadFactory("OkHttp Dispatcher", false));
        }
        return executorService;
    }

    /**
     * Called after a call completes. This will promote another call to be run.
     */
    void finished(RealCall.AsyncCall call) {
        finishCall(runningAsyncCalls, call);
    }

    /**
     * Signals completion of a synchronous call.
     */
    void finished(RealCall call) {
        finishCall(runningSyncCalls, call);
    }

    /**
     * Returns the number of running calls in this dispatcher. This number will be the sum of {@link
     * #runningAsyncCalls} and {@link #runningSyncCalls}, which are the calls currently executing.
     */
    public synchronized int runningCallsCount() {
        return runningAsyncCalls.size() + runningSyncCalls.size();
    }

    private <T> void finishCall(Deque<T> calls, T call) {
        Runnable idleCallback;
        synchronized (this) {
            // Finishing a call twice, or one never registered, fails here.
            if (!calls.remove(call)) throw new AssertionError("Call wasn't in-flight!");
            // Copied under the lock and run outside it, only when nothing is left running after
            // promotion.
            idleCallback = this.idleCallback;
        }

        boolean isRunning = promoteCalls();

        if (!isRunning && idleCallback != null) {
            idleCallback.run();
        }
    }

    void enqueue(RealCall.AsyncCall call) {
        synchronized (this) {
            readyAsyncCalls.add(call);
        }
        promoteCalls();
    }

    /**
     * Registers a synchronous call as running.
     */
    synchronized void executed(RealCall call) {
        // Sync calls are only counted; maxRequests and the per-host limit apply to async calls
        // alone.
        runningSyncCalls.add(call);
    }
}
