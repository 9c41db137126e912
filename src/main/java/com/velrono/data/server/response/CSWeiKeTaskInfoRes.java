/*
 * BaseRes subclass carrying one CSWeiKeTaskInfoBean in data.
 */
package com.velrono.data.server.response;

import com.lorlanex.android.platform.server.BaseRes;
import com.velrono.data.server.entity.CSWeiKeTaskInfoBean;

public class CSWeiKeTaskInfoRes extends BaseRes {
    public CSWeiKeTaskInfoBean data;
}
