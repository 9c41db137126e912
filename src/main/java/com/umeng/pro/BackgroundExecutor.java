package com.umeng.pro;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class BackgroundExecutor {
    /**
     * A shared pool of two threads. Further tasks queue until a thread is free.
     */
    public static ExecutorService pool = Executors.newFixedThreadPool(2);

    /**
     * Receives the answer of an HTTP request run on the pool: the status code and the body.
     */
    public interface Marker {
        void onResponse(int code, byte[] body);
    }
}
