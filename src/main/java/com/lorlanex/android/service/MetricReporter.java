/*
 * Lets the SDK record a numeric value under a module name through the app's implementation.
 */
package com.lorlanex.android.service;

import android.content.Context;

/**
 * 打点
 *
 */

public interface MetricReporter {
    void recordMetric(Context context, String module, double value);
}
