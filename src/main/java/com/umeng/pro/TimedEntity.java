/*
 * Abstract base whose only state is a public long timestamp.
 */
package com.umeng.pro;

public abstract class TimedEntity {
    public long timestamp;
}
