/*
 * BaseRes subclass carrying one CSLastLearnTaskBean in data.
 */
package com.velrono.data.server.response;

import com.lorlanex.android.platform.server.BaseRes;
import com.velrono.data.server.entity.CSLastLearnTaskBean;

public class CSLastLearnTaskBeanRes extends BaseRes {
    public CSLastLearnTaskBean data;
}
