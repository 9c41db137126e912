/*
 * Callbacks that report timing spans, positioned events and detail messages, each tagged with a
 * type string.
 */
package com.umeng.pro;

public interface ReportListener {
    public abstract void onReportTime(String type, long start, long len);

    public abstract void onReportEvent(String type, long pos, String event, int len);

    public abstract void onReportDetail(String type, long time, String msg, String path);
}
