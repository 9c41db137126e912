/*
 * Abstract base holding four public long timing fields for subclasses to fill.
 */
package com.umeng.pro;

public abstract class TimeRecord {

    public long startTime;
    public long endTime;
    public long lastTime;
    public long totalTime;
}
