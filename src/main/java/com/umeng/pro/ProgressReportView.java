/*
 * Listener over a LoadingView that also receives progress reports by id, optionally with an extra
 * long value.
 */
package com.umeng.pro;

public interface ProgressReportView<V extends LoadingView> extends  Listener<V>{
    void reportProgress(String id, int what);

    void reportProgressWithDuration(String id, int what, long l);

}
