package com.umeng.pro;

/**
 * Reports the outcome of a resource load, either the resource or the failure.
 */
public interface LoadCallback2 {

    /**
     * Callback indicating the load succeeded.
     */
    void onSuccess(Resource<?> resource);

    /**
     * Callback indicating the load failed.
     */
    void onFailure(Exception e);
}
