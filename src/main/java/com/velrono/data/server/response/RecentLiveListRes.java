/*
 * Response type whose data field holds a list of RecentLive entries.
 */
package com.velrono.data.server.response;

import com.lorlanex.android.platform.server.BaseRes;
import com.velrono.data.server.entity.RecentLive;
import java.util.List;

public class RecentLiveListRes extends BaseRes {
    public List<RecentLive> data;
}
