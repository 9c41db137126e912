/*
 * BaseRes subclass whose public data field carries a list of TotalAuditoriumTypeLiveList, null
 * until assigned.
 */
package com.velrono.data.server.liveinfo.response;

import com.lorlanex.android.platform.server.BaseRes;
import com.velrono.data.server.liveinfo.entity.TotalAuditoriumTypeLiveList;
import java.util.List;

public class AllLiveListItemRes extends BaseRes {
    public List<TotalAuditoriumTypeLiveList> data;
}
