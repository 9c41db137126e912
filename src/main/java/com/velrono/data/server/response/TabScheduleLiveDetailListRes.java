/*
 * Response type whose data field holds a list of TabScheduleLiveDetailBean entries, extending
 * BaseRes.
 */
package com.velrono.data.server.response;

import com.lorlanex.android.platform.server.BaseRes;
import com.velrono.data.server.entity.TabScheduleLiveDetailBean;
import java.util.List;

public class TabScheduleLiveDetailListRes extends BaseRes {
    public List<TabScheduleLiveDetailBean> data;
}
