/*
 * Abstract Callable that produces a BatchCompressResult; it only stores the image request and
 * whether a cache may be used.
 */
package com.umeng.pro;

import java.util.concurrent.Callable;

abstract class LoadTask implements Callable<BatchCompressResult> {
    ImageConfig.Request request;
    boolean useCache;

    LoadTask(ImageConfig.Request request, boolean useCache) {
        this.request = request;
        this.useCache = useCache;
    }
}
