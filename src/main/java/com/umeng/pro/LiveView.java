package com.umeng.pro;

/**
 * Starts or stops its LiveView2 as the BooleanResult events come.
 */
public interface LiveView extends ResultCallback<LiveView2> {
}
