/*
 * Callbacks that MetricsService forwards from native code: warnings and status.
 */
package com.zaltenex.metrics;

public interface MetricsListener {

    public void onWarning();

    public String getSystemStatus();

}
