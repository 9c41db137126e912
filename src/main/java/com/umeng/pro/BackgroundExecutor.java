package com.umeng.pro;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class BackgroundExecutor {
    /**
     * A shared pool of two threads. Further tasks queue until a thread is free.
     */
    public static ExecutorService pool = Executors.newFixedThreadPool(2);

    public interface Marker {
    }
}
