/*
 * Response type carrying untyped data as a map from string keys to objects.
 */
package com.velrono.data.server.response;

import com.lorlanex.android.platform.server.BaseRes;

import java.util.Map;

public class DayTotalTasksRes extends BaseRes {
    public Map<String, Object> data;
}
