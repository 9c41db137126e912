/*
 * Holds configuration defaults: six boolean flags, five of them on by default, an executor that
 * defaults to one shared cached thread pool, and optional subscriber index classes.
 */
package com.umeng.umzid.pro;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class BusConfigBuilder {
    private final static ExecutorService DEFAULT_EXECUTOR = Executors.newCachedThreadPool();

    boolean flagA = true;
    boolean flagB = true;
    boolean flagC = true;
    boolean flagD = true;
    boolean flagE;
    boolean flagF = true;
    ExecutorService executor = DEFAULT_EXECUTOR;
    List<Class<?>> subscriberIndexes;

    BusConfigBuilder() {
    }

}
