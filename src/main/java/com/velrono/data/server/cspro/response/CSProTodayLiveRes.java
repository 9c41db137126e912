/*
 * Wraps one RecentLive value as the payload of a BaseRes response, exposed through one getter.
 */
package com.velrono.data.server.cspro.response;

import com.lorlanex.android.platform.server.BaseRes;
import com.velrono.data.server.entity.RecentLive;

public class CSProTodayLiveRes extends BaseRes {
    private RecentLive data;

    public RecentLive getData() {
        return data;
    }
}
